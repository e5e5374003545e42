/*
 * Checked reader exception signalling that the file is the wrong Excel type.
 */
package com.solberix.common.excel.api.reader.exception;

/**
 * excel文件类型错误
 */
public class ExcelFileTypeException extends ExcelReaderException {
    public ExcelFileTypeException(String msg) {
        super(msg);
    }
}
