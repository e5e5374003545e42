/*
 * Holds a list of FilterBean conditions as an operator value object with the fixed type code 5.
 * equals and hashCode depend only on that list, and clone builds a new instance around
 * BeanCloneUtils.cloneBeans applied to it.
 */
package com.solberix.common.api.vo.etl.operator;

import com.solberix.common.api.vo.etl.OperatorVOVisitor;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.fr.stable.AssistUtils;

import java.util.List;

public class FilterOperatorVO implements OperatorVO {
    private List<FilterBean> value;

    @Override
    public int getType() {
        return 5;
    }

    public void setValue(List<FilterBean> value) {
        this.value = value;
    }

    public List<FilterBean> getValue() {
        return value;
    }

    @Override
    public <T> T accept(OperatorVOVisitor<T> visitor) {
        // Passing this selects the FilterOperatorVO overload of the visitor at compile time.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test, so equals returns false for it.
        return o instanceof FilterOperatorVO
                && AssistUtils.equals(value, ((FilterOperatorVO) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(value);
    }

    @Override
    public FilterOperatorVO clone() {
        FilterOperatorVO bean = new FilterOperatorVO();
        bean.setValue(BeanCloneUtils.cloneBeans(value));
        return bean;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
