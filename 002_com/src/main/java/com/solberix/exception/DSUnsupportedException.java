/*
 * DS exception for unsupported operations. Its message, cause, both, or no arguments pass straight
 * to DSException.
 */
package com.solberix.exception;

public class DSUnsupportedException extends DSException {
    public DSUnsupportedException(String msg) {
        super(msg);
    }

    public DSUnsupportedException() {
        super();
    }

    public DSUnsupportedException(Throwable e) {
        super(e);
    }

    public DSUnsupportedException(String msg, Throwable e) {
        super(msg, e);
    }
}
