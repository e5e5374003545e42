/*
 * Missing-report exception with code 61310033, the same code FineReportWriteException returns; its
 * constructors accept nothing, a message, or a format with arguments.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineReportAbsentException extends FineEngineException {
    public FineReportAbsentException(String msg) {
        super(msg);
    }

    public FineReportAbsentException() {
    }

    public FineReportAbsentException(String format, Object...args) {
        super(formatMsg(format, args));
    }

    @Override
    public String errorCode() {
        return "61310033";
    }
}
