/*
 * Signals that a relation path does not exist, with code 61310027, from no message, a plain
 * message or a formatted message, with or without a cause.
 */
package com.solberix.common.exception.conf.relation;

import com.solberix.common.exception.FineEngineException;

public class FinePathAbsentException extends FineEngineException {
    public FinePathAbsentException(String msg) {
        super(msg);
    }

    public FinePathAbsentException() {
    }

    public FinePathAbsentException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    /**
     * formatMsg builds the message from format and args; the cause then goes to the parent with
     * it, just as in the (String, Throwable) form.
     */
    public FinePathAbsentException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    @Override
    public String errorCode() {
        return "61310027";
    }
}
