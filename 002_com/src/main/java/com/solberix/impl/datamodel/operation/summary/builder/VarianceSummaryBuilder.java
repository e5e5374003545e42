/*
 * Computes variance by feeding every element into three child builders for sum, count and sum of
 * squares, then combining their results at build time as mean of squares minus square of mean.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.NumberSummaryObject;
import com.solberix.utils.MathUtils;

public class VarianceSummaryBuilder extends AbstractSummaryBuilder {
    private SummaryBuilder sum = new SumSummaryBuilder();
    private SummaryBuilder count = new CountSummaryBuilder();
    private SummaryBuilder sumSquare = new SumSquareSummaryBuilder();

    @Override
    protected SummaryObject buildSummaryObject() {
        return new NumberSummaryObject(calculate(sumSquare.getDouble(), sum.getDouble(), count.getDouble()));
    }

    private double calculate(double sumSquare, double sum, double count) {
        // With sumSquare 14, sum 6 and count 3, this gives 14/3 − 36/9 ≈ 4.667 − 4 = 0.667.
        return MathUtils.minus(MathUtils.divide(sumSquare, count), MathUtils.divide(MathUtils.square(sum), MathUtils.square(count)));
    }

    @Override
    public SummaryBuilder addElement(SummaryObject summaryObject) {
        // Each element must reach all three children so their totals describe the same set of
        // values.
        sum.addElement(summaryObject);
        count.addElement(summaryObject);
        sumSquare.addElement(summaryObject);
        return this;
    }
}
