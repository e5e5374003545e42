/*
 * Holds a number range whose bounds stay as text; nothing here parses or orders them. Both flags
 * default to false, so a fresh bean has both bounds excluded. For example, min "1", max "5",
 * closeMin true and closeMax false give the range [1, 5).
 */
package com.solberix.foundation.api.bean.value.number;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

/**
 * Number range given as text bounds; an empty bound leaves that side open, and each close flag
 * says whether its bound is included.
 */
public class NumberRangeValueBean implements Bean {
    private String min;
    private String max;
    private boolean closeMin;
    private boolean closeMax;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public boolean isCloseMin() {
        return closeMin;
    }

    public void setCloseMin(boolean closeMin) {
        this.closeMin = closeMin;
    }

    public boolean isCloseMax() {
        return closeMax;
    }

    public void setCloseMax(boolean closeMax) {
        this.closeMax = closeMax;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NumberRangeValueBean)) {
            return false;
        }
        NumberRangeValueBean that = (NumberRangeValueBean) o;
        // Bounds compare as text, so "10" and "10.0" make unequal beans even though they name the
        // same number.
        return Objects.equals(min, that.min) && Objects.equals(max, that.max) && Objects.equals(closeMin, that.closeMin) && Objects.equals(closeMax, that.closeMax);
    }

    @Override
    public int hashCode() {
        // Each flag is boxed to Boolean for the hash, and Boolean hashes true and false to
        // different values, so flipping either flag changes the hash.
        return Objects.hash(min, max, closeMin, closeMax);
    }

    @Override
    public String toString() {
        return "NumberRangeValueBean{" + "min=" + min + ", " + "max=" + max + ", " + "closeMin=" + closeMin + ", " + "closeMax=" + closeMax + "}";
    }
}
