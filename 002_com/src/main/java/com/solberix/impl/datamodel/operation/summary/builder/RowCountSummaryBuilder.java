/*
 * Counts every element added, null or not, unlike the null-skipping count builder; for example a,
 * null, b gives 3.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;

public class RowCountSummaryBuilder extends AbstractCountSummaryBuilder {

    private int count = 0;

    @Override
    protected int getCount() {
        return count;
    }

    @Override
    public SummaryBuilder addElement(SummaryObject element) {
        count++;
        return this;
    }
}
