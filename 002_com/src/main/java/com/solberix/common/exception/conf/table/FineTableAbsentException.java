/*
 * Signals that a table does not exist, with code 61310014; five constructors cover no message, a
 * plain message, a formatted message and messages with a cause.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

public class FineTableAbsentException extends FineEngineException {
    public FineTableAbsentException(String msg) {
        super(msg);
    }

    public FineTableAbsentException() {
    }

    /**
     * A call with one String alone binds to the (String) constructor, so formatMsg runs here only
     * when at least one argument follows the format.
     */
    public FineTableAbsentException(String format, Object... args) {
        super(formatMsg(format, args));
    }

    public FineTableAbsentException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public FineTableAbsentException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    public String errorCode() {
        return "61310014";
    }
}
