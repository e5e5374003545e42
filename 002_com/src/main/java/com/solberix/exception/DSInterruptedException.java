/*
 * DS exception for interruption. It carries no interrupt flag itself, only a message and a cause
 * in the four usual forms.
 */
package com.solberix.exception;

public class DSInterruptedException extends DSException {
    public DSInterruptedException(String msg) {
        super(msg);
    }

    public DSInterruptedException(String msg, Exception e) {
        super(msg, e);
    }

    public DSInterruptedException() {
        super();
    }

    public DSInterruptedException(Exception e) {
        super(e);
    }
}
