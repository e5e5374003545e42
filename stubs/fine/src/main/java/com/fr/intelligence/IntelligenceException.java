// Stand-in for the report platform's com.fr.intelligence.IntelligenceException: base of exceptions that carry an
// error code.
package com.fr.intelligence;

public abstract class IntelligenceException extends RuntimeException {

    public IntelligenceException() {
        super();
    }

    public IntelligenceException(String message) {
        super(message);
    }

    public IntelligenceException(Throwable cause) {
        super(cause);
    }

    public IntelligenceException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The code that identifies the kind of failure. */
    public abstract String errorCode();

    public String getErrorCode() {
        return errorCode();
    }
}
