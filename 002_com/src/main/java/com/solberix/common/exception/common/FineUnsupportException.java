/*
 * Unsupported-operation exception that prefixes every message with "not support"; for example, new
 * FineUnsupportException("csv") has the message "not support:csv", with code 61310048.
 */
package com.solberix.common.exception.common;

import com.solberix.common.exception.FineEngineException;

public class FineUnsupportException extends FineEngineException{

    private static final String NOT_SUPPORT = "not support";

    /**
     * Without arguments the message is just the prefix, with no colon.
     */
    public FineUnsupportException() {
        super(NOT_SUPPORT);
    }

    public FineUnsupportException(String msg) {
        super(NOT_SUPPORT + ":" + msg);
    }

    public FineUnsupportException(String format, Object...args) {
        super(formatMsg(NOT_SUPPORT + ":" + format, args));
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
