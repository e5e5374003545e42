/*
 * Carries a single slider's preview as four doubles: the whole data range from min to max and the
 * selected range from filterMin to filterMax.
 */
package com.solberix.dashboard.api.structure.result.preview.control.number;

import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;

/**
 * A single slider: the data range and the range selected in it.
 */
public class SingleSliderPreViewResult implements BIPreViewResult {
    /**
     * All four default to 0.0 and no setter checks their order, so nothing here keeps min ≤
     * filterMin ≤ filterMax ≤ max; a bean given only min=1 and max=5 still reads a selection from
     * 0 to 0, outside the range.
     */
    private double min;
    private double max;
    private double filterMin;
    private double filterMax;

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getFilterMin() {
        return filterMin;
    }

    public void setFilterMin(double filterMin) {
        this.filterMin = filterMin;
    }

    public double getFilterMax() {
        return filterMax;
    }

    public void setFilterMax(double filterMax) {
        this.filterMax = filterMax;
    }
}
