package com.solberix.expression.impl.parse.node;

import com.solberix.expression.impl.parse.visit.FormulaNodeVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A call: a function with its name as written and its arguments in order, or an operator, named
 * by its symbol ("+", "-", "*", "/", "%", "^", "==", "!=", "<", "<=", ">", ">=", "&&", "||",
 * "!"), with one child for the unary "-", "+" and "!" and two for the binary ones.
 */
public class FunctionNode implements FormulaNode {
    private final String name;
    private final boolean operator;
    private final List<FormulaNode> children;

    public FunctionNode(String name, boolean operator, List<FormulaNode> children) {
        this.name = name;
        this.operator = operator;
        // Copied, then wrapped: later changes to the caller's list do not reach the node, and
        // getChildren hands out a list that refuses changes.
        this.children = Collections.unmodifiableList(new ArrayList<>(children));
    }

    public String getName() {
        return name;
    }

    /**
     * True for an operator, false for a call written as NAME(arguments).
     */
    public boolean isOperator() {
        return operator;
    }

    public int getChildrenSize() {
        return children.size();
    }

    public FormulaNode getChildrenNode(int index) {
        // Throws IndexOutOfBoundsException outside 0 to getChildrenSize() - 1.
        return children.get(index);
    }

    public List<FormulaNode> getChildren() {
        return children;
    }

    @Override
    public <T> T accept(FormulaNodeVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        // Prints the name, then the children in brackets; a + 1 gives +[a, 1].
        return name + children;
    }
}
