/*
 * Signals a data operation that is not supported, with code 61310029; the constructors take a
 * message or nothing.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 不支持的数据操作
 */
public class FineTableOperationUnSupport extends FineEngineException {
    public FineTableOperationUnSupport() {
    }

    public FineTableOperationUnSupport(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310029";
    }
}
