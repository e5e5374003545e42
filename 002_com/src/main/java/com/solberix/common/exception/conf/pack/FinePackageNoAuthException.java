/*
 * Signals that a business package may not be accessed, as a FineNoAuthException with code
 * 61310013.
 */
package com.solberix.common.exception.conf.pack;

import com.solberix.common.exception.conf.FineNoAuthException;

/**
 * @description: 业务包无访问权限
 */


public class FinePackageNoAuthException extends FineNoAuthException {
    public FinePackageNoAuthException(String msg) {
        super(msg);
    }

    public FinePackageNoAuthException() {
        super();
    }

    /**
     * Passes format and args unchanged to FineNoAuthException's (String, Object...) constructor.
     */
    public FinePackageNoAuthException(String format, Object... args) {
        super(format, args);
    }

    public String errorCode() {
        return "61310013";
    }
}
