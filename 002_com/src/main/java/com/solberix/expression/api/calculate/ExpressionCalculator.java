package com.solberix.expression.api.calculate;

import com.solberix.expression.api.calculate.result.ResultType;

/**
 * Computes one formula: the caller binds a value to each variable, then evaluates. Bindings stay
 * until they are replaced, so rows are computed by binding and evaluating again.
 */
public interface ExpressionCalculator {

    /**
     * A variable not bound again keeps its last value, so bind every variable for each row.
     */
    void addVariable(String name, Object value);

    /**
     * The value of the formula translated to the given type.
     */
    <R> R eval(ResultType<R> type);
}
