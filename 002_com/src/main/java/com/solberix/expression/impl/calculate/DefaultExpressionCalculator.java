package com.solberix.expression.impl.calculate;

import com.solberix.expression.api.calculate.ExpressionCalculator;
import com.solberix.expression.api.calculate.result.ResultType;
import com.solberix.expression.impl.parse.FormulaParser;
import com.solberix.expression.impl.parse.node.FormulaNode;

import java.util.HashMap;
import java.util.Map;

/**
 * A formula parsed once and computed as often as asked, each time with the variable values set
 * last. Not thread-safe: callers that share one calculator bind and evaluate under one lock.
 */
public class DefaultExpressionCalculator implements ExpressionCalculator {
    private final FormulaNode root;
    private final Map<String, Object> variables = new HashMap<>();

    public DefaultExpressionCalculator(String formula) {
        // A null name list accepts every variable, so a missing value shows up only in eval, as an
        // ExpressionParseException.
        this.root = new FormulaParser(formula, null).parse();
    }

    @Override
    public void addVariable(String name, Object value) {
        // A later value for the same name replaces the earlier one. A null value still counts as
        // bound.
        variables.put(name, value);
    }

    /**
     * The value of the formula as computed.
     */
    public Object eval() {
        // Each call builds a fresh evaluator over the live map, so values bound after construction
        // apply.
        return root.accept(new FormulaEvaluator(variables));
    }

    /**
     * The value translated to the wanted type; a null type gives the value as it is.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <R> R eval(ResultType<R> type) {
        Object value = eval();
        return type == null ? (R) value : type.translate(value);
    }
}
