/*
 * Holds a numeric range as two Double bounds with inclusion flags, plus the int shape and colour
 * tied to it. It is read from JSON with unknown properties ignored.
 */
package com.solberix.dashboard.api.bean.widget.setting.table.tableattr;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Shape used for values within [min, max]; a null bound is open, the close flags include it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableShapeConditionBean {
    /**
     * Boxed, so an absent bound is null and must be checked before unboxing.
     */
    private Double min;
    private Double max;
    private boolean closeMin;
    private boolean closeMax;
    /**
     * Primitive, so a missing shape reads as 0 and cannot be told apart from an explicit 0.
     */
    private int shape;
    private String color;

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
