/*
 * Describes the shape shown beside a dimension's cells: a default shape code and colour, plus
 * filter entries that pick other shapes. It is a JSON bean that skips unknown properties, and its
 * filter list starts empty and is returned as the stored list.
 */
package com.solberix.dashboard.api.bean.widget.dimension.setting;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The shape shown beside a dimension's cells, with filters picking other shapes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableDimensionShapeBean {
    private String[] dims;
    /**
     * An int code, which reads as 0 when the property is absent.
     */
    private int shape;
    private String color;
    private List<TableDimensionShapeFilterBean> filters = new ArrayList<>();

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

    public List<TableDimensionShapeFilterBean> getFilters() {
        return filters;
    }

    public void setFilters(List<TableDimensionShapeFilterBean> filters) {
        this.filters = filters;
    }
}
