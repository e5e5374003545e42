/*
 * Reports a failed resource export with code 61310048, the same code that
 * FineResourceImportException and FineGrammarCheckException return.
 */
package com.solberix.common.exception.conf.migrate;

import com.solberix.common.exception.FineEngineException;

public class FineResourceExportException extends FineEngineException {
    public FineResourceExportException() {
    }

    public FineResourceExportException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Builds the message with formatMsg from format and args, then passes it to the parent
     * together with the cause.
     */
    public FineResourceExportException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    @Override
    public String errorCode() {
        return "61310048";
    }

}
