/*
 * Holds a numeric range as two Double bounds with two inclusion flags, plus the text and
 * background colours tied to that range. Jackson reads it and ignores unknown properties.
 */
package com.solberix.dashboard.api.bean.widget.setting.table.tableattr;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Colours used for values within [min, max]; a null bound is open, the close flags include it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableColorConditionBean {
    /**
     * Boxed Double, so a bound can be null when the JSON omits it. Callers must check for null
     * before unboxing, or a NullPointerException follows.
     */
    private Double min;
    private Double max;
    /**
     * Primitive flags read as false when absent.
     */
    private boolean closeMin;
    private boolean closeMax;
    private String color;
    private String backgroundColor;

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public boolean isCloseMin() {
        return closeMin;
    }

    public void setCloseMin(boolean closeMin) {
        this.closeMin = closeMin;
    }

    public boolean isCloseMax() {
        return closeMax;
    }

    public void setCloseMax(boolean closeMax) {
        this.closeMax = closeMax;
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
