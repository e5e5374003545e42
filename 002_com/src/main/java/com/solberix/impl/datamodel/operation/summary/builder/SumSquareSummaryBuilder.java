/*
 * Accumulates the sum of squares of the non-null double values.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.NumberSummaryObject;
import com.solberix.utils.AggUtils;
import com.solberix.utils.data.NullUtils;

public class SumSquareSummaryBuilder extends AbstractSummaryBuilder {

    /**
     * With no values added, this initial value is reported unchanged.
     */
    private Double sum = -Double.MAX_VALUE;

    @Override
    public SummaryBuilder addElement(SummaryObject element) {
        double d = element.getDouble();
        if (NullUtils.isNull(d)) {
            return this;
        }
        // Each value is squared before being added, so 3 contributes 9 and -3 also contributes 9.
        sum = AggUtils.sum(sum, Math.pow(d, 2));
        return this;
    }

    @Override
    protected SummaryObject buildSummaryObject() {
        return new NumberSummaryObject(sum);
    }
}
