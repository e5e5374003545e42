/*
 * Carries one parameter's name, type code and value. Equality and hashing go through AssistUtils
 * on all three fields, and equals accepts any ParameterBean subclass since it tests with
 * instanceof rather than the exact class.
 */
package com.solberix.burger.api.bean.configuration.table.parameter;

import com.fr.stable.AssistUtils;
import java.io.Serializable;

/**
 * A parameter of a SQL or server table; type is 16 for text, 32 for numbers, 48 for dates.
 */
public class ParameterBean implements Serializable {

    private String name;
    private int type;
    /**
     * Typed as Object so a value of any kind fits; it takes part in equals and hashCode, so two
     * parameters differing only in value are unequal.
     */
    private Object value;

    @Override
    public boolean equals(Object o) {
        return o instanceof ParameterBean && AssistUtils.equals(name, ((ParameterBean) o).name)
                && type == ((ParameterBean) o).type && AssistUtils.equals(value, ((ParameterBean) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, type, value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
