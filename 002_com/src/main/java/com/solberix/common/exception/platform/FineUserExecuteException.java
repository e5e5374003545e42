/*
 * User exception reporting error code 61310048, built from a message or from a cause with a
 * formatted message.
 */
package com.solberix.common.exception.platform;

import com.solberix.common.exception.FineEngineException;

/**
 * 用户异常
 */
public class FineUserExecuteException extends FineEngineException {
    public FineUserExecuteException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * Chains to the format constructor with a fixed user-lookup pattern, using info as its only
     * argument.
     */
    public FineUserExecuteException(Throwable throwable, String info) {
        this(throwable, "fail to get user by key: {}", info);
    }

    public FineUserExecuteException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
