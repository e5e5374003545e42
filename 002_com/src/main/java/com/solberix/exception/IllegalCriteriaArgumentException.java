package com.solberix.exception;

/**
 * This Exception is thrown when the expression argument(s) of the added criterion is illegal.
 */
public class IllegalCriteriaArgumentException extends CriteriaException {

    /**
     * Criteria exception for illegal expression arguments; every constructor delegates to
     * CriteriaException.
     */
    public IllegalCriteriaArgumentException() {
        super();
    }

    public IllegalCriteriaArgumentException(String message) {
        super(message);
    }

    public IllegalCriteriaArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
