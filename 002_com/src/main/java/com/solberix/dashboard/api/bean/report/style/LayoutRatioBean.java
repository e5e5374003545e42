package com.solberix.dashboard.api.bean.report.style;

/**
 * Width and height ratios of the dashboard layout.
 */
public class LayoutRatioBean {
    /**
     * Both ratios default to 1 rather than the 0 an unset double gets.
     */
    private double x = 1;
    private double y = 1;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
