/*
 * Double dispatch over formula nodes: each node's accept calls the overload for its own class and
 * returns its T.
 */
package com.solberix.expression.impl.parse.visit;

import com.solberix.expression.impl.parse.node.ConstantNode;
import com.solberix.expression.impl.parse.node.FunctionNode;
import com.solberix.expression.impl.parse.node.VariableNode;

/**
 * One method per kind of formula node.
 */
public interface FormulaNodeVisitor<T> {

    T visit(ConstantNode node);

    T visit(VariableNode node);

    /**
     * Children are not walked here; an implementation visits them itself if needed.
     */
    T visit(FunctionNode node);
}
