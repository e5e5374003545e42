package com.solberix.expression.impl.parse.visit;

import com.solberix.expression.impl.parse.node.FunctionNode;

/**
 * A visitor that the parser runs over a parsed formula and that collects a result (R) while it
 * walks. By default a call visits its arguments in order and constants and variables give null;
 * a subclass overrides what it collects and reads the result through getResult afterwards.
 */
public abstract class AbstractFormulaParserVisitor<E, R> implements FormulaParserVisitor<E> {

    @Override
    public E visit(FunctionNode node) {
        for (int i = 0; i < node.getChildrenSize(); i++) {
            // Results of the children are dropped; a subclass collects into its own state and
            // reports it through getResult.
            node.getChildrenNode(i).accept(this);
        }
        return null;
    }

    public abstract R getResult();
}
