/*
 * Contract for a compiler that reports whether its input has errors and lists the problems found
 * as items of type T. Either call may throw a grammar-check exception.
 */
package com.solberix.common.grammar.api;

import com.solberix.common.exception.conf.grammar.FineGrammarCheckException;

import java.util.List;

public interface GrammarCompiler<T> {
    public boolean isCompileError() throws FineGrammarCheckException;

    public List<T> grammarCheck() throws FineGrammarCheckException;
}
