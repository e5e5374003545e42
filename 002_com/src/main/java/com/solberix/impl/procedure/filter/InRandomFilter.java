/*
 * Matches rows whose value is in a hash set of allowed values, or, with isNot, not in it.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.model.DataModel;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * in 按相等匹配，各个 value 之间是 or 的关系
 */
public class InRandomFilter extends AbstractSingleSourceRandomFilter {

    private Set<Object> set;
    private boolean isNot;

    @Override
    public boolean match(DataModel dataModel, int row) {
        Object value = leftData.getObject(dataModel, row);
        // A null row value never matches, even with isNot set; for example NOT IN (1, 2) rejects a
        // null row.
        if (value == null) {
            return false;
        }
        if (set.contains(value)) {
            return !isNot;
        }
        return isNot;
    }

    public InRandomFilter(Object[] values, boolean isNot, DataSupplier leftData) {
        super(leftData);
        this.isNot = isNot;
        // Duplicate values collapse in the set; lookups use equals and hash code, so row values
        // must have the same types as the values.
        this.set = new HashSet<>(Arrays.asList(values));

    }

}
