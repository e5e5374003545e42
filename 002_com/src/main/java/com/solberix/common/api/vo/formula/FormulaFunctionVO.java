/*
 * Represents a named function in a formula with an ordered list of parameters of any type. equals
 * and hashCode compare both the name and the params, and clone returns a copy whose params come
 * from BeanCloneUtils.clone rather than from the original reference.
 */
package com.solberix.common.api.vo.formula;

import com.solberix.common.api.vo.VO;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.fr.stable.AssistUtils;

import java.util.List;

public class FormulaFunctionVO implements VO {
    private String name;
    private List<Object> params;

    /**
     * Stores the given list itself, so edits made to it after create are visible through
     * getParams.
     */
    public static FormulaFunctionVO create(String name, List<Object> params) {
        FormulaFunctionVO bean = new FormulaFunctionVO();
        bean.setName(name);
        bean.setParams(params);
        return bean;
    }

    @Override
    public FormulaFunctionVO clone() {
        FormulaFunctionVO bean = new FormulaFunctionVO();
        bean.setName(name);
        // The name string is shared, which is harmless because strings are immutable.
        bean.setParams(BeanCloneUtils.clone(params));
        return bean;
    }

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
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FormulaFunctionVO
                && AssistUtils.equals(this.name, ((FormulaFunctionVO) o).name)
                && AssistUtils.equals(this.params, ((FormulaFunctionVO) o).params);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, params);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
