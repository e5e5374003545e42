/*
 * Counts distinct non-null values by collecting them in a HashSet, so distinctness follows the
 * values' equals and hashCode.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.utils.data.NullUtils;

import java.util.HashSet;
import java.util.Set;

public class DistinctCountSummaryBuilder extends AbstractCountSummaryBuilder {

    private Set<Object> memberSet = new HashSet<>();

    @Override
    public SummaryBuilder addElement(SummaryObject element) {
        // Nullness here is checked with isValueNull; for example values a, b, a, null give a count
        // of 2.
        if (!NullUtils.isValueNull(element.getObject())) {
            memberSet.add(element.getObject());
        }
        return this;
    }

    @Override
    protected int getCount() {
        return memberSet.size();
    }
}
