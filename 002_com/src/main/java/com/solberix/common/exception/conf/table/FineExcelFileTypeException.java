/*
 * Signals an Excel file of the wrong type, with code 61310041, built from a ready message.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: excel文件类型错误
 */
public class FineExcelFileTypeException extends FineEngineException {
    public FineExcelFileTypeException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310041";
    }
}
