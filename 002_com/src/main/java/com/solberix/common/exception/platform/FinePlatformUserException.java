/*
 * Platform user exception reporting error code 61310048. It can be built with no message, with a
 * message, or with a message and a cause.
 */
package com.solberix.common.exception.platform;

import com.solberix.common.exception.FineEngineException;

/**
 * platform用户异常
 */
public class FinePlatformUserException extends FineEngineException {
    public FinePlatformUserException() {
        super();
    }

    public FinePlatformUserException(String errorMsg) {
        super(errorMsg);
    }

    public FinePlatformUserException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
