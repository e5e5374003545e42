/*
 * Holds a numeric summary result as a double. getDouble returns it directly, while the int, float,
 * long and Object views go through CastUtils. The boolean, string and temporal getters throw.
 */
package com.solberix.impl.datamodel.operation.summary.object;

import com.solberix.utils.CastUtils;

public class NumberSummaryObject extends AbstractSummaryObject {
    /**
     * Public and non-final, so the value can be reassigned after construction.
     */
    public double d;

    public NumberSummaryObject(double d) {
        this.d = d;
    }

    @Override
    public int getInt() {
        return CastUtils.toInt(d);
    }

    @Override
    public double getDouble() {
        return d;
    }

    @Override
    public float getFloat() {
        return CastUtils.toFloat(d);
    }

    @Override
    public long getLong() {
        return CastUtils.toLong(d);
    }

    @Override
    public Object getObject() {
        return CastUtils.toObject(d);
    }
}
