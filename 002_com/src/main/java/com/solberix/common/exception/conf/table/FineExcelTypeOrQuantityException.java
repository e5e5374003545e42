/*
 * Signals that the Excel column types or the column count are not allowed, with code 61310040,
 * built from a ready message.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: excel列类型或列数量不合法
 */
public class FineExcelTypeOrQuantityException extends FineEngineException {
    public FineExcelTypeOrQuantityException(String msg) {
        super(msg);
    }


    @Override
    public String errorCode() {
        return "61310040";
    }
}
