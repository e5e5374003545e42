/*
 * Execution exception for expression parse failures that keeps the parent's error code because
 * errorCode() is not overridden.
 */
package com.solberix.common.exception.execute;

public class FineExpressionParseException extends FineExecuteException {
    public FineExpressionParseException(String message) {
        super(message);
    }

    /**
     * The message is treated as a format string with no arguments.
     */
    public FineExpressionParseException(Throwable e, String msg) {
        super(e, msg);
    }
}
