/*
 * Unchecked root for the DS exceptions that offers the four standard RuntimeException constructor
 * forms and adds no state of its own.
 */
package com.solberix.exception;

public class DSException extends RuntimeException {
    public DSException(String msg) {
        super(msg);
    }

    public DSException() {
        super();
    }

    public DSException(Throwable t) {
        super(t);
    }

    public DSException(String msg, Throwable t) {
        super(msg, t);
    }
}
