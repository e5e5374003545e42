/*
 * Signals that a business package is locked, with code 61310011; it is built from a message or
 * from nothing.
 */
package com.solberix.common.exception.conf.pack;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 业务包被锁定
 */
public class FinePackageLockedException extends FineEngineException {
    public FinePackageLockedException(String msg) {
        super(msg);
    }

    public FinePackageLockedException() {
    }

    public String errorCode() {
        return "61310011";
    }
}
