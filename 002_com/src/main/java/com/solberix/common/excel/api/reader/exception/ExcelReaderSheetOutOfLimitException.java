/*
 * Raised when a read exceeds a sheet limit. The message shows the read item's toString and the
 * limit, and getMessage adds its own out-of-limit prefix in front.
 */
package com.solberix.common.excel.api.reader.exception;

import com.solberix.common.excel.api.reader.ExcelReadItem;

public class ExcelReaderSheetOutOfLimitException extends ExcelReaderException {
    public ExcelReaderSheetOutOfLimitException(ExcelReadItem readItem, int limit) {
        super(String.format("excel file: %s, sheet limit: %s", readItem, limit));
    }

    @Override
    public String getMessage() {
        return formatMsg("excel reader sheet out of limit: {}", msg);
    }
}
