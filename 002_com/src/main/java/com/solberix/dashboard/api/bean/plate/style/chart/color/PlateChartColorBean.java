/*
 * One palette entry, as listed in GlobalStylesBean.chartColor. It holds two strings that start
 * null and a colour list that starts empty.
 */
package com.solberix.dashboard.api.bean.plate.style.chart.color;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart palette.
 */
public class PlateChartColorBean {
    private String value;
    private String text;
    /**
     * The colours are stored as given. Nothing here checks their format or removes duplicates.
     */
    private List<String> colors = new ArrayList<>();

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }
}
