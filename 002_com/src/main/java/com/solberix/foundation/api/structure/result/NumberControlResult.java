package com.solberix.foundation.api.structure.result;

import java.util.Objects;

/**
 * Range of a number control: the smallest and the largest value of the field.
 */
public class NumberControlResult implements BIResult {
    private double min;
    private double max;

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    @Override
    public ResultType getResultType() {
        return ResultType.INTERVAL_SLIDER;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NumberControlResult)) {
            return false;
        }
        NumberControlResult that = (NumberControlResult) o;
        return Objects.equals(min, that.min) && Objects.equals(max, that.max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }

    @Override
    public String toString() {
        return "NumberControlResult{" + "min=" + min + ", " + "max=" + max + "}";
    }
}
