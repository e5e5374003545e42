/*
 * Reports a failed grammar check with code 61310048.
 */
package com.solberix.common.exception.conf.grammar;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 语法检查错误
 */
public class FineGrammarCheckException extends FineEngineException {
    /**
     * Takes the cause first but hands the two values to the parent as (msg, e), the reverse order.
     */
    public FineGrammarCheckException(Throwable e, String msg) {
        super(msg, e);
    }

    public FineGrammarCheckException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
