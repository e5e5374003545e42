/*
 * Execution exception for spreadsheet size limits that reports error code 62400007 instead of its
 * parent's code.
 */
package com.solberix.common.exception.execute;

public class FineExcelOutOfMaxCellException extends FineExecuteException{
    public FineExcelOutOfMaxCellException(String message) {
        super(message);
    }

    /**
     * The no-argument form falls back to a fixed default message.
     */
    public FineExcelOutOfMaxCellException() {
        super("Excel out of max row !");
    }

    @Override
    public String errorCode() {
        return "62400007";
    }
}
