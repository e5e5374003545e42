package com.solberix.expression.impl.parse.node;

import com.solberix.expression.impl.parse.visit.FormulaNodeVisitor;

/**
 * A literal of the formula: a number (Long for whole numbers, Double otherwise), a String, a
 * Boolean, or null.
 */
public class ConstantNode implements FormulaNode {
    private final Object constant;

    public ConstantNode(Object constant) {
        this.constant = constant;
    }

    public Object getConstant() {
        return constant;
    }

    @Override
    public <T> T accept(FormulaNodeVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        // Strings are quoted so the string "1" prints apart from the number 1; a null constant
        // prints as null.
        return constant instanceof String ? "\"" + constant + "\"" : String.valueOf(constant);
    }
}
