package com.solberix.common.api.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a number range [min, max] into equal groups: a "nice" step (1, 2 or 5 times a power of
 * ten) giving about five groups, and the ticks between groups, from a multiple of the step at or
 * below min to one at or above max. There are always at least two ticks.
 */
public class AutoGroupHelper {
    private static final int GROUP_COUNT = 5;

    private final double min;
    private final double max;
    private final double step;

    /**
     * Arguments in either order give the same groups. A zero, NaN or infinite range falls back to
     * a step of 1.
     */
    public AutoGroupHelper(double min, double max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
        this.step = niceStep(this.max - this.min);
    }

    public double getStep() {
        return step;
    }

    public Double[] getTricks() {
        return getCustomTricksByInterval(step);
    }

    /**
     * The ticks for groups of the given width; a width that is not positive means the nice step.
     */
    public Double[] getCustomTricksByInterval(double interval) {
        double width = interval > 0 ? interval : step;
        BigDecimal bigWidth = BigDecimal.valueOf(width);
        long first = (long) Math.floor(min / width);
        long last = (long) Math.ceil(max / width);
        // When min and max sit on the same multiple of the width, floor and ceil agree. Bumping
        // last keeps two ticks: min = max = 20 with width 1 gives 20 and 21.
        if (last <= first) {
            last = first + 1;
        }
        List<Double> ticks = new ArrayList<>();
        for (long i = first; i <= last; i++) {
            // Multiplying in BigDecimal keeps a tick such as 3 × 0.1 at 0.3 instead of
            // 0.30000000000000004.
            ticks.add(bigWidth.multiply(BigDecimal.valueOf(i)).doubleValue());
        }
        return ticks.toArray(new Double[0]);
    }

    private static double niceStep(double range) {
        if (range <= 0 || Double.isNaN(range) || Double.isInfinite(range)) {
            return 1;
        }
        // Example: min 3, max 47 gives range 44, raw 8.8, magnitude 1, normalized 8.8, so the step
        // is 10. The ticks then run 0, 10, … 50.
        double raw = range / GROUP_COUNT;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        return BigDecimal.valueOf(nice).multiply(BigDecimal.valueOf(magnitude)).doubleValue();
    }
}
