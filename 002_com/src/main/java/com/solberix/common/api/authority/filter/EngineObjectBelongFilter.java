/*
 * Describes an "object belongs to a list" condition on one field. It holds the field source, a
 * List of Object values and an int type, all of which are passed through to visitors unchanged. No
 * equals or hashCode is declared here, so instances compare by identity.
 */
package com.solberix.common.api.authority.filter;

import com.solberix.foundation.api.bean.BeanCloneUtils;

import java.util.List;

public class EngineObjectBelongFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private List<Object> value;
    /**
     * Stored and returned as given; nothing in this class reads or checks it.
     */
    private int type;

    public EngineObjectBelongFilter(SingleFieldSource fieldSource, List<Object> value, int type) {
        this.fieldSource = fieldSource;
        this.value = value;
        this.type = type;
    }

    public List<Object> getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    @Override
    public SingleFieldSource getFieldSource() {
        return fieldSource;
    }

    @Override
    public <T> T accept(EngineSingleFilterVisitor<T> visitor) {
        return visitor.visit(this);
    }
    @Override
    public EngineObjectBelongFilter clone() {
        // Hands the value list to BeanCloneUtils.clone and copies the field source only when it is
        // not null.
        return new EngineObjectBelongFilter(null == fieldSource ? null : fieldSource.clone(), BeanCloneUtils.clone(value), type);
    }
}
