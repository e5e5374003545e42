package com.solberix.expression.impl.parse.node;

import com.solberix.expression.impl.parse.visit.FormulaNodeVisitor;

/**
 * A variable of the formula, named as it is written (e.g. "$0$" or "price").
 */
public class VariableNode implements FormulaNode {
    private final String name;

    public VariableNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public <T> T accept(FormulaNodeVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        // The bare name, without quotes, so in printed trees a variable stays apart from a string
        // constant.
        return name;
    }
}
