/*
 * Invalid-parameter exception with code 61310024; it can be built empty, with a fixed message, or
 * from a format and arguments via formatMsg.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineInvalidParameterException extends FineEngineException {

    public FineInvalidParameterException() {
    }

    public FineInvalidParameterException(String msg) {
        super(msg);
    }

    public FineInvalidParameterException(String format, Object...args) {
        super(formatMsg(format, args));
    }

    @Override
    public String errorCode() {
        return "61310024";
    }
}
