package com.solberix.expression.impl.parse.node;

import com.solberix.expression.impl.parse.visit.FormulaNodeVisitor;

/**
 * One node of a parsed formula: a constant, a variable, or a function call (operators are calls
 * too, named by their symbol).
 */
public interface FormulaNode {

    <T> T accept(FormulaNodeVisitor<T> visitor);
}
