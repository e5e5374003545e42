package com.solberix.dashboard.api.bean.chart.grammar.geom.aes;

/**
 * Mapping of measure values onto an aesthetic.
 */
public final class Aes {

    /**
     * The range is split into about this many steps.
     */
    private static final int TICK_COUNT = 5;

    private Aes() {
    }

    /**
     * Widens a [min, max] range to round bounds, so a scale drawn from it has even ticks: e.g.
     * [3, 97] becomes [0, 100]. A range of one value is widened around it; the input is not
     * changed.
     */
    public static double[] dealMeasureValueRange(double[] range) {
        // The two ends may come in either order; at least two entries are required.
        double min = Math.min(range[0], range[1]);
        double max = Math.max(range[0], range[1]);
        if (min == max) {
            if (min == 0) {
                // Halving zero would give no width, so an all-zero range becomes [0, 1].
                return new double[]{0, 1};
            }
            // Widens by half the value on each side: [4, 4] becomes [2, 6].
            double delta = Math.abs(min) / 2;
            min -= delta;
            max += delta;
        }
        // For [3, 97]: 94 / 5 = 18.8 rounds to a step of 20, so the bounds are 0 and 100.
        double step = niceStep((max - min) / TICK_COUNT);
        double niceMin = Math.floor(min / step) * step;
        double niceMax = Math.ceil(max / step) * step;
        // Keeps zero as a bound for data that does not cross it.
        if (min >= 0 && niceMin < 0) {
            niceMin = 0;
        }
        if (max <= 0 && niceMax > 0) {
            niceMax = 0;
        }
        return new double[]{niceMin, niceMax};
    }

    private static double niceStep(double rough) {
        // Rounds up to 1, 2 or 5 times a power of ten: 18.8 gives 20, 0.3 gives 0.5.
        double exponent = Math.floor(Math.log10(rough));
        double fraction = rough / Math.pow(10, exponent);
        double nice;
        if (fraction <= 1) {
            nice = 1;
        } else if (fraction <= 2) {
            nice = 2;
        } else if (fraction <= 5) {
            nice = 5;
        } else {
            nice = 10;
        }
        return nice * Math.pow(10, exponent);
    }
}
