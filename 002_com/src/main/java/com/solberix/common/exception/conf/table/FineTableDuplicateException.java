/*
 * Signals that a table name is already in use, with code 61310016, from no message or a plain
 * message, and optionally a cause.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 数据表重名
 */
public class FineTableDuplicateException extends FineEngineException {

    public FineTableDuplicateException(String msg) {
        super(msg);
    }

    public FineTableDuplicateException() {
        super();
    }

    public FineTableDuplicateException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    /**
     * formatMsg builds the text from format and args, and the parent then receives it as (message,
     * cause).
     */
    public FineTableDuplicateException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    public String errorCode() {
        return "61310016";
    }

}
