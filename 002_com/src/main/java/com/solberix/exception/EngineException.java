/*
 * General engine exception built on RealTimeException. Every constructor stores code 62400001, and
 * the subclasses in this package reuse it with fixed messages.
 */
package com.solberix.exception;

public class EngineException extends RealTimeException {
    public EngineException(String s) {
        super(s);
        this.setErrorCode(62400001);
    }

    public EngineException(Exception e) {
        super(e);
        this.setErrorCode(62400001);
    }

    public EngineException(String s, Throwable t) {
        super(s, t);
        this.setErrorCode(62400001);
    }

}
