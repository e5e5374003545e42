/*
 * Signals that a business package does not exist, with code 61310010; the constructors cover no
 * message, a plain message, a formatted message and a message with a cause.
 */
package com.solberix.common.exception.conf.pack;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 业务包不存在
 */
public class FinePackageAbsentException extends FineEngineException {
    public FinePackageAbsentException(String msg) {
        super(msg);
    }

    /**
     * A call with one String argument binds to the (String) constructor, so this varargs form, and
     * its formatMsg call, is used only when extra arguments are given.
     */
    public FinePackageAbsentException(String format, Object... args) {
        super(formatMsg(format, args));
    }

    public FinePackageAbsentException() {
    }

    public FinePackageAbsentException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    /**
     * The cause comes first; formatMsg builds the text from format and args before both reach the
     * parent.
     */
    public FinePackageAbsentException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    public String errorCode() {
        return "61310010";
    }
}
