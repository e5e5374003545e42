/*
 * Signals a table that cannot be reached, with code 61310030; it accepts a message or nothing.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 不可抵达的数据表
 */
public class FineTableUnReachableException extends FineEngineException {
    public FineTableUnReachableException() {
    }

    public FineTableUnReachableException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310030";
    }
}
