/*
 * Groups the formatting choices of a dimension or target in one JSON bean that skips unknown
 * properties. Number formatting is spread over four independent fields (level, style, decimals,
 * separators), and nothing checks them against each other. Colour and shape rules sit in their own
 * nested beans, which stay null until they are set. Getters hand out the stored objects, so
 * changing the returned date-format map changes this bean.
 */
package com.solberix.dashboard.api.bean.widget.dimension.chart;

import com.solberix.dashboard.api.bean.widget.dimension.setting.TableDimensionColorBean;
import com.solberix.dashboard.api.bean.widget.dimension.setting.TableDimensionShapeBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Display settings of a dimension or target: number and date formats, unit, colours and shapes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DimensionSettingsBean {
    /**
     * Starts as an empty map, so it is null only if setDateFormat is passed null, and its keys and
     * integer codes are not checked here.
     */
    private Map<String, Integer> dateFormat = new HashMap<>();
    private int numLevel;
    private int formatStyle;
    /**
     * A plain int: a missing property reads as 0, and negative values are not rejected here.
     */
    private int formatDecimal;
    private boolean numSeparators;
    private String unit;
    private TableDimensionColorBean tableColor;
    private TableDimensionShapeBean tableShape;

    public Map<String, Integer> getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(Map<String, Integer> dateFormat) {
        this.dateFormat = dateFormat;
    }

    public int getNumLevel() {
        return numLevel;
    }

    public void setNumLevel(int numLevel) {
        this.numLevel = numLevel;
    }

    public int getFormatStyle() {
        return formatStyle;
    }

    public void setFormatStyle(int formatStyle) {
        this.formatStyle = formatStyle;
    }

    public int getFormatDecimal() {
        return formatDecimal;
    }

    public void setFormatDecimal(int formatDecimal) {
        this.formatDecimal = formatDecimal;
    }

    public boolean isNumSeparators() {
        return numSeparators;
    }

    public void setNumSeparators(boolean numSeparators) {
        this.numSeparators = numSeparators;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public TableDimensionColorBean getTableColor() {
        return tableColor;
    }

    public void setTableColor(TableDimensionColorBean tableColor) {
        this.tableColor = tableColor;
    }

    public TableDimensionShapeBean getTableShape() {
        return tableShape;
    }

    public void setTableShape(TableDimensionShapeBean tableShape) {
        this.tableShape = tableShape;
    }
}
