/*
 * Holds the four values every widget filter shares and gives them value semantics. Two filters are
 * equal only when they are the same class and all four fields match, with nulls compared safely.
 * hashCode mixes in the class name as well as the fields, so it stays consistent with equals. The
 * concrete filters fix T to their own value type.
 */
package com.solberix.dashboard.api.bean.widget.filter;

import java.util.Objects;

/**
 * Common fields of the widget filters: the field and target the filter applies to, its type code
 * and its value.
 */
public abstract class AbstractFilterBean<T> implements FilterBean {
    private String fieldId;
    private String targetId;
    private int filterType;
    private T filterValue;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public T getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(T filterValue) {
        this.filterValue = filterValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof stops, for example, an EmptyFilterBean
        // and an EmptyFormulaFilterBean with equal fields from counting as equal, and it keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractFilterBean<?> that = (AbstractFilterBean<?>) o;
        // For a CombineFilterBean the value is a list, so child filters are compared in order.
        return filterType == that.filterType && Objects.equals(fieldId, that.fieldId)
                && Objects.equals(targetId, that.targetId) && Objects.equals(filterValue, that.filterValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getName(), fieldId, targetId, filterType, filterValue);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{fieldId=" + fieldId + ", targetId=" + targetId
                + ", filterType=" + filterType + ", filterValue=" + filterValue + "}";
    }
}
