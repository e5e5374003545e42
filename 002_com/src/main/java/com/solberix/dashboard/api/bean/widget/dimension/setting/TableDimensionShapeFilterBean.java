/*
 * Pairs a FilterBean with the shape code and colour to show for the values that filter keeps. It
 * is the entry type of TableDimensionShapeBean's filter list and skips unknown JSON properties.
 */
package com.solberix.dashboard.api.bean.widget.dimension.setting;

import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TableDimensionShapeFilterBean {
    private FilterBean filterBean;
    /**
     * An int code, 0 when absent.
     */
    private int shape;
    private String color;

    public FilterBean getFilterBean() {
        return filterBean;
    }

    public void setFilterBean(FilterBean filterBean) {
        this.filterBean = filterBean;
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
}
