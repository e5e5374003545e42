/*
 * Plain unchecked exception for criterion errors that carries only a message.
 */
package com.solberix.exception;

public class CriterionException extends RuntimeException {
    public CriterionException(String message) {
        super(message);
    }
}
