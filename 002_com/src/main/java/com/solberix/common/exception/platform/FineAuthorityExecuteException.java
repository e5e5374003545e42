/*
 * Authority exception reporting error code 61310048, built from a plain message or from a
 * formatted message. Either form can take an optional cause.
 */
package com.solberix.common.exception.platform;

import com.solberix.common.exception.FineEngineException;

/**
 * 权限异常
 */
public class FineAuthorityExecuteException extends FineEngineException {

    public FineAuthorityExecuteException(String errorMsg) {
        super(errorMsg);
    }

    public FineAuthorityExecuteException(String format, Object... args) {
        super(formatMsg(format, args));
    }

    /**
     * Shortcut that chains to the format constructor, with the fixed authority-lookup pattern and
     * info as its single argument.
     */
    public FineAuthorityExecuteException(Throwable throwable, Object info) {
        this(throwable, "fail to get user authority by key: {}", info);
    }

    public FineAuthorityExecuteException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
