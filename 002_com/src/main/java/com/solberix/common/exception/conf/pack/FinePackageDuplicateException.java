/*
 * Signals that a business package name is already in use, with code 61310012.
 */
package com.solberix.common.exception.conf.pack;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 业务包重名
 */
public class FinePackageDuplicateException extends FineEngineException {
    public FinePackageDuplicateException(String msg) {
        super(msg);
    }

    public FinePackageDuplicateException() {
    }

    /**
     * A call with only a String binds to the single-String constructor; this form is chosen only
     * when arguments follow, and they are formatted with formatMsg.
     */
    public FinePackageDuplicateException(String format, Object... args) {
        super(formatMsg(format, args));
    }


    public String errorCode() {
        return "61310012";
    }
}
