/*
 * Holds four doubles for a box: left and top offsets, width and height.
 */
package com.solberix.dashboard.api.bean.widget.style;

/**
 * Place and size of a widget on the dashboard.
 */
public class Bounds {
    /**
     * Primitives default to 0.0, so an unset bean is a zero-size box at the origin.
     */
    private double left;
    private double top;
    private double width;
    private double height;

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
