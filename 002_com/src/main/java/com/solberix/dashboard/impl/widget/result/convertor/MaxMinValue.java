/*
 * Holds a minimum and maximum pair of doubles. GroupTablePreviewResultConvertor passes a map of
 * these into value calculation for data bars. Equality compares both bounds through AssistUtils,
 * and the hash is built from the same two values, so equal pairs hash alike.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.fr.stable.AssistUtils;

public class MaxMinValue {
    private double min;
    private double max;

    public MaxMinValue(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof MaxMinValue && AssistUtils.equals(this.min, ((MaxMinValue) o).min) &&
                AssistUtils.equals(this.max, ((MaxMinValue) o).max);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{min, max});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
