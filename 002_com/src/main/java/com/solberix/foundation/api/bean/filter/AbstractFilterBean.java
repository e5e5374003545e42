package com.solberix.foundation.api.bean.filter;

import java.util.Objects;

/**
 * Common fields of every filter: its own id, the field it applies to, the target it belongs to,
 * the filter type code and the value. Two filters are equal when they are of the same class and
 * all of these are equal.
 */
public abstract class AbstractFilterBean<T> implements FilterBean {
    private String id;
    private String fieldId;
    private String targetId;
    private int filterType;
    /**
     * For a combination, the child filters; equals, hashCode and toString then recurse into them.
     */
    private T filterValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
        // Class comparison rather than instanceof: an and-combination never equals an
        // or-combination with the same fields, and equality stays symmetric across subclasses.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractFilterBean<?> that = (AbstractFilterBean<?>) o;
        return filterType == that.filterType
                && Objects.equals(id, that.id)
                && Objects.equals(fieldId, that.fieldId)
                && Objects.equals(targetId, that.targetId)
                && Objects.equals(filterValue, that.filterValue);
    }

    @Override
    public int hashCode() {
        // The class name is hashed to match the class check in equals, so filters of different
        // classes with the same fields usually hash apart.
        return Objects.hash(getClass().getName(), id, fieldId, targetId, filterType, filterValue);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", fieldId=" + fieldId + ", targetId=" + targetId
                + ", filterType=" + filterType + ", filterValue=" + filterValue + "}";
    }
}
