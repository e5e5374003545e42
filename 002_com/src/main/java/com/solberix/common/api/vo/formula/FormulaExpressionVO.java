/*
 * Holds one formula's expression text, its formula text and an insertion-ordered map from field
 * key to FormulaFieldVO for each field it uses. Instances are built with create or the setters and
 * compared by value: equals and hashCode both cover all three fields, so two instances that are
 * equal also share a hash.
 */
package com.solberix.common.api.vo.formula;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.LinkedHashMap;

public class FormulaExpressionVO implements VO {
    private String expression;
    private String formula;
    private LinkedHashMap<String, FormulaFieldVO> fieldsMap;

    /**
     * Stores the given values as they are, so the caller's map instance is kept and later changes
     * to that map show through getFieldsMap.
     */
    public static FormulaExpressionVO create(String expression, String formula, LinkedHashMap<String, FormulaFieldVO> fieldsMap) {
        FormulaExpressionVO bean = new FormulaExpressionVO();
        bean.setExpression(expression);
        bean.setFormula(formula);
        bean.setFieldsMap(fieldsMap);
        return bean;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public LinkedHashMap<String, FormulaFieldVO> getFieldsMap() {
        return fieldsMap;
    }

    public void setFieldsMap(LinkedHashMap<String, FormulaFieldVO> fieldsMap) {
        this.fieldsMap = fieldsMap;
    }

    /**
     * All three fields must match, and the instanceof check lets a subclass instance compare equal
     * to a base instance.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FormulaExpressionVO
                && AssistUtils.equals(this.expression, ((FormulaExpressionVO) o).expression)
                && AssistUtils.equals(this.formula, ((FormulaExpressionVO) o).formula)
                && AssistUtils.equals(this.fieldsMap, ((FormulaExpressionVO) o).fieldsMap);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(expression, formula, fieldsMap);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
