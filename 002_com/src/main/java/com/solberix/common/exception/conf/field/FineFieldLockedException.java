/*
 * Signals a locked field; only the implicit no-argument constructor exists, and errorCode()
 * returns 61310003.
 */
package com.solberix.common.exception.conf.field;

import com.solberix.common.exception.FineEngineException;

public class FineFieldLockedException extends FineEngineException {
    @Override
    public String errorCode() {
        return "61310003";
    }
}
