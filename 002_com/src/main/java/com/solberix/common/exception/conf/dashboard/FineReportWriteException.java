/*
 * Report write failure exception that returns code 61310033, the same as
 * FineReportAbsentException, so only the type separates the two cases.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineReportWriteException extends FineEngineException {
    public FineReportWriteException(String msg) {
        super(msg);
    }
    public FineReportWriteException() {
    }

    public FineReportWriteException(String format, Object...args) {
        super(formatMsg(format, args));
    }

    @Override
    public String errorCode() {
        return "61310033";
    }
}
