package com.solberix.burger.api.bean.configuration.auth.filter;

/**
 * A filter on one field, given by its fine field id, with a value whose type the subclass fixes.
 */
public abstract class AbstractAuthFieldFilterBean<T> implements AuthFilterBean {

    private String fieldId;
    private T filterValue;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public T getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(T filterValue) {
        this.filterValue = filterValue;
    }
}
