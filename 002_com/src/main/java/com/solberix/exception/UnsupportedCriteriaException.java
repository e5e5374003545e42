package com.solberix.exception;

/**
 * This Exception is thrown when the criterion is not supported.
 */
public class UnsupportedCriteriaException extends CriteriaException {
   
	/**
	 * Criteria exception for unsupported criteria; every constructor delegates to
	 * CriteriaException.
	 */
	public UnsupportedCriteriaException() {
        super();
    }

    public UnsupportedCriteriaException(String message) {
        super(message);
    }

    public UnsupportedCriteriaException(String message, Throwable cause) {
        super(message, cause);
    }
}
