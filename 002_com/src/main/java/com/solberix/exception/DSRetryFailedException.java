/*
 * Retry-exhausted exception. For example, attempt 3 gives "Failed after 3 attempts: " followed by
 * the cause's message.
 */
package com.solberix.exception;

public class DSRetryFailedException extends DSException {
    public DSRetryFailedException(int attempt, Throwable cause) {
        super("Failed after " + attempt + " attempts: " + cause.getMessage(), cause);
    }
}
