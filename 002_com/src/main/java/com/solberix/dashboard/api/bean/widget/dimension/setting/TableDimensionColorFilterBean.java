/*
 * Pairs a FilterBean with the text and background colour for the values that filter keeps. It is a
 * JSON bean that skips unknown properties, and the filter's concrete class is restored from the
 * JSON.
 */
package com.solberix.dashboard.api.bean.widget.dimension.setting;

import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The colours of the dimension values the filter keeps.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableDimensionColorFilterBean {
    /**
     * Can hold any FilterBean kind, including a CombineFilterBean, so one entry can cover several
     * conditions joined together.
     */
    private FilterBean filterBean;
    private String color;
    private String backgroundColor;

    public FilterBean getFilterBean() {
        return filterBean;
    }

    public void setFilterBean(FilterBean filterBean) {
        this.filterBean = filterBean;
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
}
