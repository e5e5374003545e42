/*
 * Engine exception reporting error code 61310049. It can be built with a message or with none
 * through the base no-argument constructor.
 */
package com.solberix.common.exception.execute;

import com.solberix.common.exception.FineEngineException;

public class FineWidgetSessionShutdownException extends FineEngineException {
    public FineWidgetSessionShutdownException(String msg) {
        super(msg);
    }

    public FineWidgetSessionShutdownException() {
        super();
    }

    @Override
    public String errorCode() {
        return "61310049";
    }
}
