package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

public class NumberAutoGroupValueBean extends CustomGroupValueBean {

    private String groupInterval;
    private String max;
    private String min;

    @Override
    public int getType() {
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
}
