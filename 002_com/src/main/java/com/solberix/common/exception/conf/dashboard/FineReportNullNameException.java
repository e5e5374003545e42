/*
 * Exception for a report lacking a name, built from a plain message or from a format and
 * arguments, with code 61310050.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineReportNullNameException extends FineEngineException{
    public FineReportNullNameException(String msg) {
        super(msg);
    }

    public FineReportNullNameException(String format, Object...args) {
        super(formatMsg(format, args));
    }

    @Override
    public String errorCode() {
        return "61310050";
    }
}
