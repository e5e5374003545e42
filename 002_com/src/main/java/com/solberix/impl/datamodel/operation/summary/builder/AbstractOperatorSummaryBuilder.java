/*
 * Reduces elements by folding: the getter pulls a T out of each element, the first value seeds the
 * running result, and each later value is combined with it by the operator. On read, the result is
 * wrapped back into a summary object. The three functions are fixed at construction, so subclasses
 * only choose them.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;

import java.util.function.Function;

public abstract class AbstractOperatorSummaryBuilder<T> extends AbstractSummaryBuilder {

    private Function<SummaryObject, T> objectGetter;
    private Operator<T> operator;
    private Function<T, SummaryObject> summaryObjectBuilder;

    private T result;

    /**
     * Lets the first element seed the result, so no identity value such as a minimum is needed for
     * the operator.
     */
    private boolean isFirst = true;

    protected AbstractOperatorSummaryBuilder(Function<SummaryObject, T> objectGetter, Operator<T> operator, Function<T, SummaryObject> summaryObjectBuilder) {
        this.objectGetter = objectGetter;
        this.operator = operator;
        this.summaryObjectBuilder = summaryObjectBuilder;
    }

    @Override
    public SummaryBuilder addElement(SummaryObject element) {
        T value = objectGetter.apply(element);
        if (isFirst) {
            result = value;
            isFirst = false;
        } else {
            result = operator.operate(result, value);
        }
        return this;
    }

    @Override
    protected SummaryObject buildSummaryObject() {
        // With no elements added, result is still null and is passed to the wrapper as null.
        return summaryObjectBuilder.apply(result);
    }

    protected interface Operator<T> {
        T operate(T left, T right);
    }
}
