/*
 * Holds a default int shape with text and background colours for an array of dimension ids, plus a
 * list of shape conditions. It is read from JSON with unknown properties ignored.
 */
package com.solberix.dashboard.api.bean.widget.setting.table.tableattr;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Shape shown beside a target's cells; conditions pick shapes by value range.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableShapeAttrBean {
    /**
     * No default, so it is null when absent from the JSON.
     */
    private String[] dims;
    private int shape;
    private String color;
    private String backgroundColor;
    /**
     * Named conditionsList, unlike conditions in TableColorAttrBean, so the JSON key Jackson
     * derives from the getter differs between the two beans.
     */
    private List<TableShapeConditionBean> conditionsList = new ArrayList<>();

    public String[] getDims() {
        return dims;
    }

    public void setDims(String[] dims) {
        this.dims = dims;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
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

    public List<TableShapeConditionBean> getConditionsList() {
        return conditionsList;
    }

    public void setConditionsList(List<TableShapeConditionBean> conditionsList) {
        this.conditionsList = conditionsList;
    }
}
