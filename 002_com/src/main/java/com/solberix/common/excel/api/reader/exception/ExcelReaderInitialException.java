/*
 * Signals that the reader was not ready. The varargs constructors fill {} placeholders in msg
 * before storing it, and getMessage adds the "excel reader not inited: " prefix. For example,
 * ("missing {}", "x") reads "excel reader not inited: missing x".
 */
package com.solberix.common.excel.api.reader.exception;

import com.fr.general.log.MessageFormatter;

/**
 * excel文件读取器没有准备好
 */
public class ExcelReaderInitialException extends ExcelReaderException {
    public ExcelReaderInitialException(String msg) {
        super(msg);
    }

    public ExcelReaderInitialException(String msg, Object... objects) {
        super(MessageFormatter.arrayFormat(msg, objects).getMessage());
    }

    public ExcelReaderInitialException(Throwable e, String msg, Object... objects) {
        super(MessageFormatter.arrayFormat(msg, objects).getMessage(), e);
    }

    @Override
    public String getMessage() {
        return formatMsg("excel reader not inited: {}", msg);
    }
}
