package com.solberix.dashboard.api.bean.widget.chart;

/**
 * A pixel position on a chart tile.
 */
public class Position {
    /**
     * x and y are 0 until set. There is no constructor that takes them.
     */
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
