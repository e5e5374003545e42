/*
 * A subtype of GrammarCheckException that takes only a message.
 */
package com.solberix.common.grammar.impl.exception;

public class GrammarCheckFormulaException extends GrammarCheckException {

    public GrammarCheckFormulaException(String msg) {
        super(msg);
    }
}
