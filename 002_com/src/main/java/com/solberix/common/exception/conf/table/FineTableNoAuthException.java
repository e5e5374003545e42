/*
 * Signals that a table may not be accessed, as a FineNoAuthException with code 61310017.
 */
package com.solberix.common.exception.conf.table;

import com.solberix.common.exception.conf.FineNoAuthException;

/**
 * @description: 数据表无访问权限
 */
public class FineTableNoAuthException extends FineNoAuthException {
    public FineTableNoAuthException(String msg) {
        super(msg);
    }

    public FineTableNoAuthException() {
        super();
    }

    /**
     * Passes format and args unchanged to the parent's (String, Object...) constructor.
     */
    public FineTableNoAuthException(String format, Object... args) {
        super(format, args);
    }

    public String errorCode() {
        return "61310017";
    }
}
