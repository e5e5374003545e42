package com.solberix.expression.impl.parse.visit;

import com.solberix.expression.impl.parse.node.ConstantNode;
import com.solberix.expression.impl.parse.node.FunctionNode;
import com.solberix.expression.impl.parse.node.VariableNode;

/**
 * A node visitor that only overrides the kinds it cares about; every other kind gives null and
 * is not descended into.
 */
public interface FormulaParserVisitor<T> extends FormulaNodeVisitor<T> {

    @Override
    default T visit(ConstantNode node) {
        return null;
    }

    @Override
    default T visit(VariableNode node) {
        return null;
    }

    @Override
    default T visit(FunctionNode node) {
        // The children are not visited; a visitor that must walk the whole tree overrides this, as
        // AbstractFormulaParserVisitor does.
        return null;
    }
}
