/*
 * Signals that a requested field does not exist, and errorCode() reports it as 61310002.
 */
package com.solberix.common.exception.conf.field;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 字段不存在
 */
public class FineFieldAbsentException extends FineEngineException {
    public FineFieldAbsentException() {
    }

    public FineFieldAbsentException(String msg) {
        super(msg);
    }

    public FineFieldAbsentException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    /**
     * A call with a String and a single Throwable binds to the (String, Throwable) constructor
     * instead, because Java picks the more specific overload.
     */
    public FineFieldAbsentException(String msg, Object... objects) {
        super(msg, objects);
    }

    public FineFieldAbsentException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    @Override
    public String errorCode() {
        return "61310002";
    }
}
