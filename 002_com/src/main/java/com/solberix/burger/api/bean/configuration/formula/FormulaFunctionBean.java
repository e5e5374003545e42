/*
 * Serializable holder for a function name and its parameter list, with value equality over both
 * fields.
 */
package com.solberix.burger.api.bean.configuration.formula;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A function of a formula with its parameters.
 */
public class FormulaFunctionBean implements Serializable {

    private String name;
    /**
     * Parameters are typed Object, so entries of different kinds can share the list.
     */
    private List<Object> params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Object> getParams() {
        return params;
    }

    public void setParams(List<Object> params) {
        // The given list itself is stored, so later changes to it change equals and hashCode
        // results.
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FormulaFunctionBean that = (FormulaFunctionBean) o;
        // Because getClass is compared, a subclass instance never equals this class. Params follow
        // List.equals, so element order matters, and Objects.equals lets null fields match.
        return Objects.equals(name, that.name)
                && Objects.equals(params, that.params);
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so equal beans hash alike.
        return Objects.hash(name, params);
    }
}
