/*
 * Adds each element's double value to a running total through AggUtils.sum and wraps that total as
 * a number summary when built.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.NumberSummaryObject;
import com.solberix.utils.AggUtils;

public class SumSummaryBuilder extends AbstractSummaryBuilder {

    private Double sum = -Double.MAX_VALUE;

    @Override
    public SummaryBuilder addElement(SummaryObject summaryObject) {
        // Elements that do not support getDouble, such as a StringSummaryObject, throw
        // UnsupportedEngineException here.
        sum = AggUtils.sum(sum, summaryObject.getDouble());
        // Returning the builder lets callers chain addElement calls.
        return this;
    }

    @Override
    protected SummaryObject buildSummaryObject() {
        return new NumberSummaryObject(sum);
    }
}
