/*
 * I/O failure in the DS hierarchy, built from a message, a cause, or both.
 */
package com.solberix.exception;

public class DSIOException extends DSException {
    public DSIOException(String msg) {
        super(msg);
    }

    public DSIOException(Exception e) {
        super(e);
    }

    public DSIOException(String msg, Throwable t) {
        super(msg, t);
    }
}
