/*
 * Abstract unchecked base for the engine's coded exceptions. It carries an integer code, 62400001
 * by default, that callers read through getErrorCode and subclasses overwrite with setErrorCode.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public abstract class RealTimeException extends RuntimeException implements ProtocolMessageProvider {
    protected static final String SEPARATOR = "";

    /**
     * Looks the prefix up on every call instead of caching it, so subclasses get it from the
     * provider each time they build a message in a constructor.
     */
    protected static String getPrefixMsg() {
        return InterProviderFactory.getProvider().getLocText("BI-Spider-ErrorCode");
    }

    int errorCode = 62400001;

    public RealTimeException(String s) {
        super(s);
    }

    public RealTimeException(Exception e) {
        super(e);
    }

    public RealTimeException() {
        super();
    }

    public RealTimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public RealTimeException(Throwable cause) {
        super(cause);
    }

    @Override
    public int getErrorCode() {
        return this.errorCode;
    }


    /**
     * Returns this, so the code can be set inline where the exception is built and thrown.
     */
    public RealTimeException setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }
}
