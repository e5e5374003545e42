/*
 * Derives the standard deviation by forwarding every element to an inner variance builder and
 * taking the square root of its current value on each read.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.NumberSummaryObject;
import com.solberix.utils.MathUtils;

public class StandardDeviationSummaryBuilder extends AbstractSummaryBuilder {

    private SummaryBuilder variance = new VarianceSummaryBuilder();

    @Override
    protected SummaryObject buildSummaryObject() {
        // For example, a variance of 4.0 reads as 2.0.
        return new NumberSummaryObject(MathUtils.sqrt(variance.getDouble()));
    }

    @Override
    public SummaryBuilder addElement(SummaryObject element) {
        variance.addElement(element);
        return this;
    }
}
