/*
 * Narrower DSIOException for local I/O, built from a message or a cause.
 */
package com.solberix.exception;

public class DSLocalIOException extends DSIOException {
    public DSLocalIOException(Exception e) {
        super(e);
    }

    public DSLocalIOException(String msg) {
        super(msg);
    }
}
