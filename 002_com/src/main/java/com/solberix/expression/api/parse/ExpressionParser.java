package com.solberix.expression.api.parse;

import com.solberix.expression.impl.exception.ExpressionParseException;
import com.solberix.expression.impl.parse.node.FormulaNode;

/**
 * Parses one formula into its node tree; a parser made with a visitor also runs the visitor over
 * the tree, so the visitor's result is ready once parse returns.
 */
public interface ExpressionParser {

    /**
     * Fails with the unchecked ExpressionParseException when the text cannot be read.
     */
    FormulaNode parse() throws ExpressionParseException;
}
