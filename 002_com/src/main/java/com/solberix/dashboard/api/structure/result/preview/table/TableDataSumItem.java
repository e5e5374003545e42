package com.solberix.dashboard.api.structure.result.preview.table;

/**
 * A target value of a table row: its text, style and data bar.
 */
public class TableDataSumItem {
    private String dId;
    private String text;
    private String formatText;
    private boolean authority;
    private String color;
    private String backgroundColor;
    private int shape;
    private String shapeColor;
    private boolean hasDataBar;
    private double dataBarValuePoint;
    private double dataBarZeroPoint;
    private String dataBarColor;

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

    public boolean isHasDataBar() {
        return hasDataBar;
    }

    public void setHasDataBar(boolean hasDataBar) {
        this.hasDataBar = hasDataBar;
    }

    public double getDataBarValuePoint() {
        return dataBarValuePoint;
    }

    public void setDataBarValuePoint(double dataBarValuePoint) {
        this.dataBarValuePoint = dataBarValuePoint;
    }

    public double getDataBarZeroPoint() {
        return dataBarZeroPoint;
    }

    public void setDataBarZeroPoint(double dataBarZeroPoint) {
        this.dataBarZeroPoint = dataBarZeroPoint;
    }

    public String getDataBarColor() {
        return dataBarColor;
    }

    public void setDataBarColor(String dataBarColor) {
        this.dataBarColor = dataBarColor;
    }
}
