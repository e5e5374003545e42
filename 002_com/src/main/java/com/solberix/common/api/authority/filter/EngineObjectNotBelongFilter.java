/*
 * Describes an "object does not belong to a list" condition on one field, with the same field
 * source, Object list and int type as the belong variant. Without its own equals or hashCode, two
 * filters built from equal arguments are still distinct keys in hash-based collections.
 */
package com.solberix.common.api.authority.filter;

import com.solberix.foundation.api.bean.BeanCloneUtils;

import java.util.List;

public class EngineObjectNotBelongFilter implements EngineSingleFilter{
    private SingleFieldSource fieldSource;
    private List<Object> value;
    /**
     * Kept as an opaque int for the visitor; this class never inspects it.
     */
    private int type;

    public EngineObjectNotBelongFilter(SingleFieldSource fieldSource, List<Object> value, int type) {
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
    public EngineObjectNotBelongFilter clone() {
        // Duplicates the field source when present and passes the value list through
        // BeanCloneUtils.clone; the type int is copied directly.
        return new EngineObjectNotBelongFilter(null == fieldSource ? null : fieldSource.clone(), BeanCloneUtils.clone(value), type);
    }
}
