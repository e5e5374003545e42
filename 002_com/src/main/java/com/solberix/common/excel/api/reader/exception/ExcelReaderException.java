/*
 * Base checked exception of the Excel reader. It keeps its own msg field and returns it from
 * getMessage, which lets subclasses override getMessage to wrap msg in a prefix. formatMsg fills
 * {} placeholders and returns "" for an empty format.
 */
package com.solberix.common.excel.api.reader.exception;

import com.solberix.utils.StringUtils;
import com.fr.general.log.MessageFormatter;

public abstract class ExcelReaderException extends Exception {
    protected String msg;

    public ExcelReaderException(String msg) {
        this.msg = msg;
    }

    public ExcelReaderException(String msg, Throwable e) {
        super(e);
        this.msg = msg;
    }

    protected static String formatMsg(String format, Object... args) {
        return StringUtils.isEmpty(format) ? "" : MessageFormatter.arrayFormat(format, args).getMessage();
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
