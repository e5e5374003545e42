package com.solberix.burger.api.bean.configuration.table.etl.operator.add.group;

import java.io.Serializable;

/**
 * Groups the numbers of field into intervals of equal width.
 */
public class NumberAutoGroupValueBean implements Serializable {

    private String field;
    private String groupInterval;
    private String max;
    private String min;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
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
}
