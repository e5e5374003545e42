/*
 * Signals that a field may not be accessed; as a FineNoAuthException subtype it is caught along
 * with the other no-access errors, with code 61310005.
 */
package com.solberix.common.exception.conf.field;

import com.solberix.common.exception.conf.FineNoAuthException;

/**
 * @description: 字段无权限访问异常
 */
public class FineFieldNoAuthException extends FineNoAuthException {
    public FineFieldNoAuthException(String msg) {
        super(msg);
    }

    public FineFieldNoAuthException() {
    }

    @Override
    public String errorCode() {
        return "61310005";
    }
}
