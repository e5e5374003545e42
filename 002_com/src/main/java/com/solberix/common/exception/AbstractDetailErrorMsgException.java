/*
 * Base for engine exceptions that carry an extra detail payload besides the message; subclasses
 * choose the payload type by narrowing getDetailErrorMsg.
 */
package com.solberix.common.exception;

public abstract class AbstractDetailErrorMsgException extends FineEngineException{

    public AbstractDetailErrorMsgException() {
    }

    public AbstractDetailErrorMsgException(String msg) {
        super(msg);
    }

    public AbstractDetailErrorMsgException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public abstract Object getDetailErrorMsg();

}
