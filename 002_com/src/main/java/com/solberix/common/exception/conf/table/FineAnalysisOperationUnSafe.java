/*
 * Signals an unsafe data operation during analysis with code 61310031; it is built only from a
 * ready message.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 不安全的数据操作
 */
public class FineAnalysisOperationUnSafe extends FineEngineException {
    public FineAnalysisOperationUnSafe(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310031";
    }
}
