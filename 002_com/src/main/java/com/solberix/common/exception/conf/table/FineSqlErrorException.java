/*
 * Signals an error caused by SQL, with code 61310047, and carries the FineExcludeRedMarkException
 * marker interface.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: sql导致的异常
 */
public class FineSqlErrorException extends FineEngineException implements FineExcludeRedMarkException {
    public FineSqlErrorException(String msg) {
        super(msg);
    }

    /**
     * Hands cause, format and args directly to the parent's (Throwable, String, Object...)
     * constructor, with no formatMsg call here.
     */
    public FineSqlErrorException(Throwable throwable, String format, Object... args) {
        super(throwable, format, args);
    }

    @Override
    public String errorCode() {
        return "61310047";
    }
}
