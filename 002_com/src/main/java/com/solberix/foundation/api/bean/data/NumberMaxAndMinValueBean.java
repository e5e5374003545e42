/*
 * A mutable bean holding the maximum, minimum and count of a numeric set, with value equality over
 * all three; each field is zero until set.
 */
package com.solberix.foundation.api.bean.data;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

/**
 * Maximum, minimum and count of a numeric set.
 */
public class NumberMaxAndMinValueBean implements Bean {
    private double max;
    private double min;
    private int count;

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance compare equal to this class.
        if (!(o instanceof NumberMaxAndMinValueBean)) {
            return false;
        }
        NumberMaxAndMinValueBean that = (NumberMaxAndMinValueBean) o;
        // Objects.equals boxes the doubles, so Double.equals applies: NaN equals NaN, and 0.0
        // differs from -0.0, unlike the == operator.
        return Objects.equals(max, that.max) && Objects.equals(min, that.min) && Objects.equals(count, that.count);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal beans give equal hashes.
        return Objects.hash(max, min, count);
    }

    @Override
    public String toString() {
        return "NumberMaxAndMinValueBean{" + "max=" + max + ", " + "min=" + min + ", " + "count=" + count + "}";
    }
}
