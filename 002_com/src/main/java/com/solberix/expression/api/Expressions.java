package com.solberix.expression.api;

import com.solberix.expression.api.calculate.ExpressionCalculator;
import com.solberix.expression.api.parse.ExpressionParser;
import com.solberix.expression.impl.calculate.DefaultExpressionCalculator;
import com.solberix.expression.impl.exception.ExpressionParseException;
import com.solberix.expression.impl.parse.DefaultExpressionParser;
import com.solberix.expression.impl.parse.visit.FormulaNodeVisitor;

import java.util.List;

/**
 * Entry to the formula engine: parsers that read a formula into its node tree, and calculators
 * that compute it.
 */
public class Expressions {

    /**
     * Only static factories; never instantiated.
     */
    private Expressions() {
    }

    /**
     * A parser of the formula whose variables must be among the given names (null accepts every
     * variable).
     */
    public static ExpressionParser parser(String formula, List<String> variables) {
        // Same as the three-argument form with no visitor.
        return new DefaultExpressionParser(formula, variables, null);
    }

    /**
     * As parser(formula, variables); parse also runs the visitor over the tree.
     */
    public static ExpressionParser parser(String formula, List<String> variables, FormulaNodeVisitor<?> visitor) {
        // Each call returns a new parser.
        return new DefaultExpressionParser(formula, variables, visitor);
    }

    /**
     * A calculator of the formula, parsed now: a formula that does not parse throws
     * ExpressionParseException here.
     */
    public static ExpressionCalculator calculator(String formula) throws ExpressionParseException {
        // Parsing happens here, once. Reuse the calculator and rebind its variables for each row
        // rather than calling this again.
        return new DefaultExpressionCalculator(formula);
    }
}
