package com.solberix.expression.api.creator;

import com.solberix.expression.impl.parse.node.FunctionNode;

/**
 * Writes a call back as formula text from the text of its arguments: a function as
 * NAME(a, b, ...), a binary operator as (a op b) and a unary one as op a, so that the text parses
 * back to the same tree.
 */
public class FormulaCreator {
    private static final FormulaCreator INSTANCE = new FormulaCreator();

    public static FormulaCreator getInstance() {
        return INSTANCE;
    }

    public String create(FunctionNode node, String[] paras) {
        if (node.isOperator()) {
            if (paras.length == 1) {
                return node.getName() + paras[0];
            }
            if (paras.length == 2) {
                return "(" + paras[0] + " " + node.getName() + " " + paras[1] + ")";
            }
        }
        return node.getName() + "(" + String.join(", ", paras) + ")";
    }
}
