package com.solberix.expression.impl.parse;

import com.solberix.expression.api.parse.ExpressionParser;
import com.solberix.expression.impl.exception.ExpressionParseException;
import com.solberix.expression.impl.parse.node.FormulaNode;
import com.solberix.expression.impl.parse.visit.FormulaNodeVisitor;

import java.util.List;

/**
 * Parses a formula whose variables must all be among the given names, then hands the tree to the
 * visitor, if there is one.
 */
public class DefaultExpressionParser implements ExpressionParser {
    private final String formula;
    private final List<String> variables;
    private final FormulaNodeVisitor<?> visitor;

    public DefaultExpressionParser(String formula, List<String> variables, FormulaNodeVisitor<?> visitor) {
        this.formula = formula;
        // The list is read at each parse, so later changes to it affect the next parse.
        this.variables = variables;
        this.visitor = visitor;
    }

    @Override
    public FormulaNode parse() throws ExpressionParseException {
        // A null list accepts every variable name.
        FormulaNode root = new FormulaParser(formula, variables).parse();
        if (visitor != null) {
            // The visitor's return value is dropped, so the visitor must keep its own result.
            root.accept(visitor);
        }
        return root;
    }
}
