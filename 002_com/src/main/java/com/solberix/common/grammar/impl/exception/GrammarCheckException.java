/*
 * An unchecked exception for grammar check failures that can carry a cause or only a message.
 */
package com.solberix.common.grammar.impl.exception;

public class GrammarCheckException extends RuntimeException {
    public GrammarCheckException(Throwable e, String msg) {
        super(msg, e);
    }

    public GrammarCheckException(String msg) {
        super(msg);
    }
}
