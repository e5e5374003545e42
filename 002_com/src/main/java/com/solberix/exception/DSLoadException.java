/*
 * DS exception for load failures. The Exception and Throwable constructors both just pass the
 * cause up.
 */
package com.solberix.exception;

public class DSLoadException extends DSException {
    public DSLoadException(String msg) {
        super(msg);
    }

    public DSLoadException() {
        super();
    }

    public DSLoadException(Exception e) {
        super(e);
    }

    public DSLoadException(Throwable e) {
        super(e);
    }
}
