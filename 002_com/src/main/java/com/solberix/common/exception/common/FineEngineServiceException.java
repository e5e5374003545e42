/*
 * Generic service-level engine exception with code 61310037; the varargs constructor builds the
 * message through formatMsg, so an empty format yields an empty message.
 */
package com.solberix.common.exception.common;

import com.solberix.common.exception.FineEngineException;

public class FineEngineServiceException extends FineEngineException{
    public FineEngineServiceException() {
    }

    public FineEngineServiceException(String msg) {
        super(msg);
    }

    public FineEngineServiceException(String format, Object...args) {
        super(formatMsg(format, args));
    }

    @Override
    public String errorCode() {
        return "61310037";
    }

}
