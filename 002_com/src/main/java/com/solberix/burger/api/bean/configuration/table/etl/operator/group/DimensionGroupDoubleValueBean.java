package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

public class DimensionGroupDoubleValueBean extends DimensionGroupValueBean {

    private int childValue;

    @Override
    public int getType() {
        return 2;
    }

    public int getChildValue() {
        return childValue;
    }

    public void setChildValue(int childValue) {
        this.childValue = childValue;
    }
}
