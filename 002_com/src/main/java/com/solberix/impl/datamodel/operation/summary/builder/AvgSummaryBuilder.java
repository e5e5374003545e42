/*
 * Averages by feeding each element to an inner sum builder and an inner count builder, then
 * dividing sum by count on read.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.NumberSummaryObject;
import com.solberix.utils.MathUtils;

public class AvgSummaryBuilder extends AbstractSummaryBuilder {


    private SummaryBuilder sum = new SumSummaryBuilder();
    private SummaryBuilder count = new CountSummaryBuilder();

    @Override
    protected SummaryObject buildSummaryObject() {
        // For example, a sum of 10 over 3 counted elements gives 3.333…; both inputs are read live
        // from the inner builders.
        return new NumberSummaryObject(MathUtils.divide(sum.getDouble(), count.getDouble()));
    }

    @Override
    public SummaryBuilder addElement(SummaryObject element) {
        sum.addElement(element);
        // The count builder skips null objects, so the divisor counts only non-null elements.
        count.addElement(element);
        return this;
    }
}
