/*
 * Base execution exception for the engine that reports error code 61310048 unless a subclass
 * overrides errorCode(). Its constructors take either a plain message or a format string with
 * arguments passed through the inherited formatMsg. Each of those two forms can also carry a
 * cause.
 */
package com.solberix.common.exception.execute;

import com.solberix.common.exception.FineEngineException;

/**
 * Spider引擎执行异常
 */
public class FineExecuteException extends FineEngineException {

    public FineExecuteException(String msg) {
        super(msg);
    }

    public FineExecuteException(String format, Object... args) {
        super(formatMsg(format, args));
    }

    public FineExecuteException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public FineExecuteException(Throwable throwable, String format, Object... args) {
        super(formatMsg(format, args), throwable);
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
