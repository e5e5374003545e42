/*
 * Reports a failed resource import from a ready message only, with code 61310048, the same as the
 * export exception.
 */
package com.solberix.common.exception.conf.migrate;

import com.solberix.common.exception.FineEngineException;

public class FineResourceImportException extends FineEngineException {
    public FineResourceImportException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
