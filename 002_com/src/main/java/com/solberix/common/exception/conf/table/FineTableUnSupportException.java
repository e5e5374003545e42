/*
 * Signals an unsupported table with code 61310022; the constructors take a message or nothing.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 不支持的表
 */
public class FineTableUnSupportException extends FineEngineException {
    public FineTableUnSupportException() {
    }

    public FineTableUnSupportException(String msg) {
        super(msg);
    }

    public String errorCode() {
        return "61310022";
    }
}
