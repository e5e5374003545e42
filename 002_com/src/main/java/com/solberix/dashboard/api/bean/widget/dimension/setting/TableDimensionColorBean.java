/*
 * Describes how one dimension's cells are coloured, as a JSON bean that skips unknown properties.
 * It holds a default text and background colour plus lists of conditions and of filter-bound
 * colours. Both lists start empty and are handed out as the stored objects, so callers can add to
 * them directly.
 */
package com.solberix.dashboard.api.bean.widget.dimension.setting;

import com.solberix.dashboard.api.bean.widget.setting.table.tableattr.TableColorConditionBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Text and background colour of a dimension's cells, with filters picking other colours.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableDimensionColorBean {
    /**
     * Stays null unless set, unlike the two lists below, which default to empty.
     */
    private String[] dims;
    private String color;
    private String backgroundColor;
    private List<TableColorConditionBean> conditions = new ArrayList<>();
    private List<TableDimensionColorFilterBean> filters = new ArrayList<>();

    public String[] getDims() {
        return dims;
    }

    public void setDims(String[] dims) {
        this.dims = dims;
    }

    public String getColor() {
        return color;
    }

    /**
     * Colours are plain strings, and their format is not checked here.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public List<TableColorConditionBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<TableColorConditionBean> conditions) {
        this.conditions = conditions;
    }

    public List<TableDimensionColorFilterBean> getFilters() {
        return filters;
    }

    public void setFilters(List<TableDimensionColorFilterBean> filters) {
        this.filters = filters;
    }
}
