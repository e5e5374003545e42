/*
 * DS exception for invalid state, built from a message, a cause, both, or nothing. It has no
 * fields of its own.
 */
package com.solberix.exception;

public class DSIllegalStateException extends DSException{
    public DSIllegalStateException(String s) {
        super(s);
    }

    public DSIllegalStateException(Throwable t) {
        super(t);
    }

    public DSIllegalStateException() {
        super();
    }

    public DSIllegalStateException(String msg, Throwable t) {
        super(msg, t);
    }
}
