/*
 * Signals that a folder does not exist, with code 61310006, from a ready or a formatted message.
 */
package com.solberix.common.exception.conf.group;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 文件夹不存在
 */
public class FineGroupAbsentException extends FineEngineException {
    public FineGroupAbsentException(String msg) {
        super(msg);
    }

    /**
     * Unlike the single-String form, this builds the message with formatMsg from format and args
     * before it reaches the parent.
     */
    public FineGroupAbsentException(String format, Object... args) {
        super(formatMsg(format, args));
    }

    public String errorCode() {
        return "61310006";
    }
}
