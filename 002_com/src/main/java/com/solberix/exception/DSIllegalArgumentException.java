/*
 * DS exception for bad arguments, built from a message, from nothing, or from a wrapped Exception.
 */
package com.solberix.exception;

public class DSIllegalArgumentException extends DSException {
    public DSIllegalArgumentException(String msg) {
        super(msg);
    }

    public DSIllegalArgumentException() {
        super();
    }

    public DSIllegalArgumentException(Exception e) {
        super(e);
    }
}
