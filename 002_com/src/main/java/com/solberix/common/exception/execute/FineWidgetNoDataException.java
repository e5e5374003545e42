/*
 * Engine exception reporting error code 62400004. It can be built from a message, from a message
 * with a cause, or from a format string with arguments.
 */
package com.solberix.common.exception.execute;

import com.solberix.common.exception.FineEngineException;

public class FineWidgetNoDataException extends FineEngineException {

    public FineWidgetNoDataException(String msg) {
        super(msg);
    }

    public FineWidgetNoDataException(Throwable throwable, String msg) {
        super(msg, throwable);
    }

    public FineWidgetNoDataException(String format, Object... args) {
        super(formatMsg(format, args));
    }

    @Override
    public String errorCode() {
        return "62400004";
    }
}
