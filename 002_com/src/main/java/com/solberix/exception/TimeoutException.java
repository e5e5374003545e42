/*
 * Timeout exception that extends RealTimeException directly, with every constructor setting code
 * 62400001.
 */
package com.solberix.exception;

public class TimeoutException extends RealTimeException {
    /**
     * Relies on the implicit no-argument super constructor, so the message and cause stay null.
     */
    public TimeoutException() {
        this.setErrorCode(62400001);
    }

    public TimeoutException(String message) {
        super(message);
        this.setErrorCode(62400001);
    }

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
        this.setErrorCode(62400001);
    }

    public TimeoutException(Throwable cause) {
        super(cause);
        this.setErrorCode(62400001);
    }
}
