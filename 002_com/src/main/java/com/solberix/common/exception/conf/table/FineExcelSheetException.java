/*
 * Signals a problem with an Excel sheet, with code 61310042, built from a ready message.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: excel sheet异常
 */
public class FineExcelSheetException extends FineEngineException {
    public FineExcelSheetException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310042";
    }
}
