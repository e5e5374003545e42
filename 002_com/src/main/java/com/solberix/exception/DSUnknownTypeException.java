/*
 * Type-mismatch DS exception whose messages all start with "Types not match: ". For example, "int"
 * gives "Types not match: int".
 */
package com.solberix.exception;

public class DSUnknownTypeException extends DSException {
    public DSUnknownTypeException(String msg) {
        super("Types not match: " + msg);
    }

    public DSUnknownTypeException(String msg, Throwable t) {
        super("Types not match: " + msg, t);
    }
}
