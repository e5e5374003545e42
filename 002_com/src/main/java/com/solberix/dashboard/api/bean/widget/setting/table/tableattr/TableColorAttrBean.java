/*
 * Holds a text colour, a background colour and an int shape for an array of dimension ids, plus a
 * list of range conditions. It is read from JSON with unknown properties ignored.
 */
package com.solberix.dashboard.api.bean.widget.setting.table.tableattr;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours of a target's cells; conditions colour value ranges.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableColorAttrBean {
    /**
     * An array with no default, so it stays null when the JSON omits it, unlike the conditions
     * list, which starts empty.
     */
    private String[] dims;
    private String color;
    private String backgroundColor;
    /**
     * Primitive, so a missing value reads as 0.
     */
    private int shape;
    private List<TableColorConditionBean> conditions = new ArrayList<>();

    public String[] getDims() {
        return dims;
    }

    public void setDims(String[] dims) {
        this.dims = dims;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public List<TableColorConditionBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<TableColorConditionBean> conditions) {
        this.conditions = conditions;
    }
}
