/*
 * Describes one calculated column: its formula, its declared result type, and how its variables
 * are filled, whether from column indexes, from constant values or from nested calculated formulas
 * keyed by variable name. The calculator is built from the formula on first use and then reused,
 * so all callers of one CalculateInfo get the same calculator instance.
 */
package com.solberix.common.impl.datasource.export.calculate;

import com.solberix.constant.Type;
import com.solberix.expression.api.Expressions;
import com.solberix.expression.api.calculate.ExpressionCalculator;

import java.util.HashMap;
import java.util.Map;

public class CalculateInfo {
    private String formula;
    private Type type;
    private Map<String, Object> constantParams;
    private Map<String, Integer> fieldParams;// key:projects   value: index
    private ExpressionCalculator calculator;
    private Map<String, CalculateInfo> calculateInfoMap;

    public CalculateInfo(String formula, Type type, Map<String, Integer> fieldParams,
                         Map<String, Object> constantParams) {
        // Without nested formulas an empty map is used, so callers can iterate it without a null
        // check.
        this(formula, type, fieldParams, constantParams, new HashMap<String, CalculateInfo>());
    }

    public CalculateInfo(String formula, Type type, Map<String, Integer> fieldParams,
                         Map<String, Object> constantParams, Map<String, CalculateInfo> calculateInfoMap) {
        this.formula = formula;
        this.type = type;
        this.fieldParams = fieldParams;
        this.constantParams = constantParams;
        this.calculateInfoMap = calculateInfoMap;
    }

    public String getFormula() {
        return formula;
    }

    public Map<String, Integer> getFieldParams() {
        return fieldParams;
    }

    public Map<String, Object> getConstantParams() {
        return constantParams;
    }

    public ExpressionCalculator getCalculator() {
        // Built once from the formula and cached, so later calls return the same object, which
        // CalculateDataModel locks on.
        if (calculator == null) {
            calculator = Expressions.calculator(formula);
        }
        return calculator;
    }

    public Type getType() {
        return type;
    }

    public Map<String, CalculateInfo> getCalculateInfoMap() {
        return calculateInfoMap;
    }
}
