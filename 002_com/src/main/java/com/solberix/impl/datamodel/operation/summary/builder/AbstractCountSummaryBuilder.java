/*
 * Counting builders only report an int, which is converted to a double and wrapped as a number
 * summary.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.NumberSummaryObject;
import com.solberix.utils.CastUtils;

public abstract class AbstractCountSummaryBuilder extends AbstractSummaryBuilder {

    /**
     * Read on every getter call through buildSummaryObject, so it must reflect the elements added
     * so far.
     */
    protected abstract int getCount();

    @Override
    protected SummaryObject buildSummaryObject() {
        return new NumberSummaryObject(CastUtils.toDouble(getCount()));
    }
}
