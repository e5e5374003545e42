/*
 * Gathers a formula entered in the designer for validation: the table it refers to, the formula
 * text, its expression form, and a map from names to the field details a check needs. It is a JSON
 * bean that skips unknown properties.
 */
package com.solberix.dashboard.api.bean.widget.field.value;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * A formula typed in the designer, to be validated: its text, parsed expression and the fields it names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DesignFormulaExpressionBean {
    private String tableName;
    private String formula;
    private String expression;
    /**
     * Starts empty. A HashMap keeps no key order, so iterating it gives no defined order.
     */
    private Map<String, DesignFormulaFieldBean> fieldsMap = new HashMap<>();

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public Map<String, DesignFormulaFieldBean> getFieldsMap() {
        return fieldsMap;
    }

    public void setFieldsMap(Map<String, DesignFormulaFieldBean> fieldsMap) {
        this.fieldsMap = fieldsMap;
    }
}
