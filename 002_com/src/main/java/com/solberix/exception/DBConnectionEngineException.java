/*
 * Connection failure whose message holds the prefix, the code 61300400 and msg. The same code is
 * also stored as the error code.
 */
package com.solberix.exception;

public class DBConnectionEngineException extends RuntimeEngineException {
    public DBConnectionEngineException(String msg,Exception e) {
        super(getPrefixMsg() + 61300400 + msg, e);
        this.setErrorCode(61300400);
    }
}
