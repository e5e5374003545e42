package com.solberix.dashboard.api.structure.result.preview.table;

import java.util.List;

/**
 * A dimension value of a table with the rows below it (children) and its target values.
 */
public class TableDataItem {
    private String dId;
    private String text;
    private String formatText;
    private boolean authority;
    private String color;
    private String backgroundColor;
    private int shape;
    private String shapeColor;
    private List<TableDataItem> children;
    private List<TableDataSumItem> values;

    public TableDataItem() {
    }

    public TableDataItem(String dId, String text, List<TableDataItem> children, List<TableDataSumItem> values) {
        this.dId = dId;
        this.text = text;
        this.children = children;
        this.values = values;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFormatText() {
        return formatText;
    }

    public void setFormatText(String formatText) {
        this.formatText = formatText;
    }

    public boolean isAuthority() {
        return authority;
    }

    public void setAuthority(boolean authority) {
        this.authority = authority;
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

    public String getShapeColor() {
        return shapeColor;
    }

    public void setShapeColor(String shapeColor) {
        this.shapeColor = shapeColor;
    }

    public List<TableDataItem> getChildren() {
        return children;
    }

    public void setChildren(List<TableDataItem> children) {
        this.children = children;
    }

    public List<TableDataSumItem> getValues() {
        return values;
    }

    public void setValues(List<TableDataSumItem> values) {
        this.values = values;
    }
}
