/*
 * Names two date fields, minuend and minus, and an int unit. Equality and hashing cover all three
 * fields, and the order of the two fields counts.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff;

import java.io.Serializable;
import java.util.Objects;

/**
 * The difference minuend - minus of two date fields, in the given unit.
 */
public class TimeDiffValueItem implements Serializable {

    private String minuend;
    private String minus;
    private int unit;

    public String getMinuend() {
        return minuend;
    }

    public void setMinuend(String minuend) {
        this.minuend = minuend;
    }

    public String getMinus() {
        return minus;
    }

    public void setMinus(String minus) {
        this.minus = minus;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeDiffValueItem that = (TimeDiffValueItem) o;
        // An item with minuend and minus swapped is not equal to the original, because each field
        // is compared only with its counterpart.
        return Objects.equals(minuend, that.minuend)
                && Objects.equals(minus, that.minus)
                && unit == that.unit;
    }

    @Override
    public int hashCode() {
        // For example, minuend "a", minus null and unit 0 hash to 31*(31*(31+97)+0)+0 = 123008.
        // The hash of "a" is 97 and null counts 0.
        return Objects.hash(minuend, minus, unit);
    }
}
