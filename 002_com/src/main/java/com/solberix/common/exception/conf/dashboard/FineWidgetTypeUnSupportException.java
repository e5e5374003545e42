/*
 * Exception for an unsupported widget type, built with or without a message and reporting code
 * 61310036.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineWidgetTypeUnSupportException extends FineEngineException{

    public FineWidgetTypeUnSupportException() {
    }

    public FineWidgetTypeUnSupportException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310036";
    }
}
