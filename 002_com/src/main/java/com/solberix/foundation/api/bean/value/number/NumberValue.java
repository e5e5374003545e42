/*
 * Carries the same four facts as NumberRangeValueBean but under the lower-case names closemin and
 * closemax. Its bean properties, and the JSON keys a bean mapper derives from them, are therefore
 * closemin and closemax rather than closeMin and closeMax. Bounds stay as text, and both flags
 * default to false.
 */
package com.solberix.foundation.api.bean.value.number;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

/**
 * Number interval of a belong filter; an empty bound leaves that side open, and each close flag
 * says whether its bound is included.
 */
public class NumberValue implements Bean {
    private String min;
    private String max;
    private boolean closemin;
    private boolean closemax;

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

    public boolean isClosemin() {
        return closemin;
    }

    public void setClosemin(boolean closemin) {
        this.closemin = closemin;
    }

    public boolean isClosemax() {
        return closemax;
    }

    public void setClosemax(boolean closemax) {
        this.closemax = closemax;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NumberValue)) {
            return false;
        }
        NumberValue that = (NumberValue) o;
        // A NumberRangeValueBean never equals an object of this class, even with identical bounds
        // and flags, because the instanceof check fails.
        return Objects.equals(min, that.min) && Objects.equals(max, that.max) && Objects.equals(closemin, that.closemin) && Objects.equals(closemax, that.closemax);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max, closemin, closemax);
    }

    @Override
    public String toString() {
        return "NumberValue{" + "min=" + min + ", " + "max=" + max + ", " + "closemin=" + closemin + ", " + "closemax=" + closemax + "}";
    }
}
