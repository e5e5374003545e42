/*
 * Base for filters that test one field, holding the field id and a value typed by the subclass.
 * Equality needs the same concrete class, field id and value, with nulls allowed for both; two
 * subclasses on the same field with the same value, such as an equal and a not-equal test, are
 * therefore never equal.
 */
package com.solberix.burger.api.bean.configuration.auth.filter;

import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractAuthFieldFilterBean<?> that = (AbstractAuthFieldFilterBean<?>) o;
        return Objects.equals(fieldId, that.fieldId)
                && Objects.equals(filterValue, that.filterValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldId, filterValue);
    }
}
