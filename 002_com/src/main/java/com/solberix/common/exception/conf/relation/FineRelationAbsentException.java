/*
 * Signals that a relation does not exist, with code 61310018, using the same four constructor
 * shapes as FinePathAbsentException.
 */
package com.solberix.common.exception.conf.relation;

import com.solberix.common.exception.FineEngineException;

public class FineRelationAbsentException extends FineEngineException {
    public FineRelationAbsentException(String msg) {
        super(msg);
    }

    public FineRelationAbsentException() {
    }

    public FineRelationAbsentException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    /**
     * formatMsg formats the message first, and the parent then receives it as (message, cause).
     */
    public FineRelationAbsentException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    public String errorCode() {
        return "61310018";
    }
}
