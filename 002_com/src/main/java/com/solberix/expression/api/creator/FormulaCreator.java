package com.solberix.expression.api.creator;

import com.solberix.expression.impl.parse.node.FormulaNode;
import com.solberix.expression.impl.parse.node.FunctionNode;

/**
 * Writes a call back as formula text from the text of its arguments: a function as
 * NAME(a, b, ...), a binary operator as "a op b" and a unary one as "op a". An operand that is
 * itself an operator binding more loosely is put in parentheses, so the text parses back to the
 * same tree.
 */
public class FormulaCreator {
    private static final FormulaCreator INSTANCE = new FormulaCreator();
    /**
     * Unary operators bind tighter than "*" but looser than "^", as in the parser, where -2^2
     * reads as -(2^2).
     */
    private static final int UNARY = 7;
    private static final int POWER = 8;

    public static FormulaCreator getInstance() {
        return INSTANCE;
    }

    /**
     * The strings in paras are the already-written children, in child order. They are only joined,
     * never re-parsed.
     */
    public String create(FunctionNode node, String[] paras) {
        if (node.isOperator() && paras.length == 1 && node.getChildrenSize() == 1) {
            // Any operator operand is wrapped, a nested unary one too, so the result is "-(a + b)"
            // or "-(-a)", never "--a".
            return node.getName() + wrap(paras[0], precedenceOf(node.getChildrenNode(0)) < POWER);
        }
        if (node.isOperator() && paras.length == 2 && node.getChildrenSize() == 2) {
            int own = precedence(node.getName());
            boolean power = own == POWER;
            int left = precedenceOf(node.getChildrenNode(0));
            int right = precedenceOf(node.getChildrenNode(1));
            // "^" groups to the right, so an equal-precedence left operand is wrapped ((a ^ b) ^
            // c) and a right one is not. The other operators group left, so a - (b - c) keeps its
            // parentheses and (a - b) - c loses them.
            return wrap(paras[0], power ? left <= own : left < own) + " " + node.getName() + " "
                    + wrap(paras[1], power ? right < own : right <= own);
        }
        // Function calls, and operators with an unexpected number of arguments, are written as
        // NAME(a, b).
        return node.getName() + "(" + String.join(", ", paras) + ")";
    }

    private static String wrap(String text, boolean parentheses) {
        return parentheses ? "(" + text + ")" : text;
    }

    /**
     * How tightly a node binds: operators by their symbol, everything else tighter than any.
     */
    private static int precedenceOf(FormulaNode node) {
        if (node instanceof FunctionNode && ((FunctionNode) node).isOperator()) {
            FunctionNode function = (FunctionNode) node;
            // A one-child operator counts as unary whatever its symbol, because "-" names both
            // negation and subtraction.
            return function.getChildrenSize() == 1 ? UNARY : precedence(function.getName());
        }
        // Constants, variables and function calls are never wrapped.
        return Integer.MAX_VALUE;
    }

    private static int precedence(String symbol) {
        switch (symbol) {
            case "||":
                return 1;
            case "&&":
                return 2;
            case "==":
            case "!=":
                return 3;
            case "<":
            case "<=":
            case ">":
            case ">=":
                return 4;
            case "+":
            case "-":
                return 5;
            case "*":
            case "/":
            case "%":
                return 6;
            case "^":
                return POWER;
            // Unknown symbols rank like unary operators.
            default:
                return UNARY;
        }
    }
}
