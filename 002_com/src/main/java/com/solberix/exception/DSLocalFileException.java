/*
 * DS exception for local file failures that accepts a message, a cause, both, or nothing, and adds
 * no extra state.
 */
package com.solberix.exception;

public class DSLocalFileException extends DSException {
    public DSLocalFileException(String msg) {
        super(msg);
    }

    public DSLocalFileException() {
        super();
    }

    public DSLocalFileException(Exception e) {
        super(e);
    }

    public DSLocalFileException(String msg, Throwable t) {
        super(msg, t);
    }
}
