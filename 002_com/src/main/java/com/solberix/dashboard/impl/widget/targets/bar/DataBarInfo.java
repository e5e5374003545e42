package com.solberix.dashboard.impl.widget.targets.bar;

/**
 * The data bar of a target: its bounds, colours for positive and negative values, and whether the
 * cell shows only the bar without the number.
 */
public class DataBarInfo {
    /**
     * All fields are set once in the constructor, so a changed bar means a new DataBarInfo.
     */
    private final DataBarValue min;
    private final DataBarValue max;
    /**
     * Colours are kept as the strings given; no format is checked here.
     */
    private final String positiveColor;
    private final String negativeColor;
    private final boolean onlyDataBar;

    public DataBarInfo(DataBarValue min, DataBarValue max, String positiveColor, String negativeColor, boolean onlyDataBar) {
        this.min = min;
        this.max = max;
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
        this.onlyDataBar = onlyDataBar;
    }

    public DataBarValue getMin() {
        return min;
    }

    public DataBarValue getMax() {
        return max;
    }

    public String getPositiveColor() {
        return positiveColor;
    }

    public String getNegativeColor() {
        return negativeColor;
    }

    public boolean isOnlyDataBar() {
        return onlyDataBar;
    }
}
