package com.solberix.exception;

/**
 * Thrown when a criteria cannot be built or run as given.
 */
public class CriteriaException extends RuntimeEngineException {

    public CriteriaException() {
        super();
    }

    public CriteriaException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so the underlying failure stays in the stack trace.
     */
    public CriteriaException(String message, Throwable cause) {
        super(message, cause);
    }
}
