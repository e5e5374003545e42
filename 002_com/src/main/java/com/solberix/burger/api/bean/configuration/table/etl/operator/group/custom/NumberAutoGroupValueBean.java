/*
 * Settings for grouping numbers in equal intervals, chosen by Jackson through the "1" entry on
 * CustomGroupValueBean; the interval, upper bound and lower bound are kept as text.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import java.util.Objects;

public class NumberAutoGroupValueBean extends CustomGroupValueBean {

    private String groupInterval;
    private String max;
    private String min;

    @Override
    public int getType() {
        // Must stay 1: with an existing type property, Jackson writes the type from this getter,
        // so another value would not match the subtype name that picks this class on reading.
        return 1;
    }

    public String getGroupInterval() {
        return groupInterval;
    }

    public void setGroupInterval(String groupInterval) {
        this.groupInterval = groupInterval;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NumberAutoGroupValueBean that = (NumberAutoGroupValueBean) o;
        // The bounds compare as text, so "10" and "10.0" make two beans unequal.
        return Objects.equals(groupInterval, that.groupInterval)
                && Objects.equals(max, that.max)
                && Objects.equals(min, that.min);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupInterval, max, min);
    }
}
