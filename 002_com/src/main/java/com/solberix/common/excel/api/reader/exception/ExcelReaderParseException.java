/*
 * Parse failure of the reader; getMessage puts "excel reader parse wrong: " before the stored
 * message.
 */
package com.solberix.common.excel.api.reader.exception;

public class ExcelReaderParseException extends ExcelReaderException {
    public ExcelReaderParseException(String msg) {
        super(msg);
    }

    @Override
    public String getMessage() {
        return formatMsg("excel reader parse wrong: {}", msg);
    }
}
