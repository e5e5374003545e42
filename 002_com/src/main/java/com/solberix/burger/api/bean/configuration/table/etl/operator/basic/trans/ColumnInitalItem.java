package com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans;

public class ColumnInitalItem {

    private String oldValue;
    private String newValue;
    private boolean selected;

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
