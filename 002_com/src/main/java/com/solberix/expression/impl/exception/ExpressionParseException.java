package com.solberix.expression.impl.exception;

/**
 * A formula that cannot be read or evaluated: a syntax error, an unknown variable or function, or
 * arguments a function does not accept. The message names the fault and, for syntax errors, the
 * position in the formula text.
 */
public class ExpressionParseException extends RuntimeException {

    public ExpressionParseException(String message) {
        super(message);
    }

    /**
     * The cause comes first, the reverse of RuntimeException's own constructor.
     */
    public ExpressionParseException(Throwable cause, String message) {
        super(message, cause);
    }
}
