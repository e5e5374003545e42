/*
 * Signals that a field already exists; both constructors just pass through to FineEngineException,
 * and errorCode() reports 61310004.
 */
package com.solberix.common.exception.conf.field;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 字段已存在
 */
public class FineFieldDuplicateException extends FineEngineException {

    public FineFieldDuplicateException() {
    }

    public FineFieldDuplicateException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310004";
    }
}
