/*
 * Maps values onto 0..1 positions across a min..max span, for placing the zero line and a value's
 * bar end. A range with min >= max is illegal, and every position is then -1.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.utils.data.NullUtils;

public class DataBarPreviewHelper {
    /**
     * Sentinel lying outside the normal 0..1 range of positions.
     */
    private static final double ILLEGAL_RESULT = -1d;

    private double min;
    private double max;
    private boolean isIllegal;

    public DataBarPreviewHelper(double min, double max) {
        this.min = min;
        this.max = max;
        // Computed once here. min and max are never changed afterwards.
        this.isIllegal = checkIllegal();
    }

    private boolean checkIllegal() {
        return min >= max;
    }

    public double getZeroPoint() {
        if (isIllegal) {
            return ILLEGAL_RESULT;
        }
        return point(0d);
    }

    /**
     * For example, with min -50 and max 150, the value 50 gives (50+50)/200 = 0.5, and zero gives
     * 0.25.
     */
    public double getValuePoint(double value) {
        if (isIllegal || NullUtils.isNull(value)) {
            return ILLEGAL_RESULT;
        }
        return point(value);
    }

    /**
     * In the range -50..150, the value -20 gives 0.15, which is below the zero point 0.25, so the
     * result is true. With an illegal range both sides are -1, so the result is false.
     */
    public boolean isLeftZero(double value) {
        return getZeroPoint() > getValuePoint(value);
    }

    private double point(double d) {
        return format((d - min) / (max - min));
    }

    /**
     * NaN becomes -1. Because -0.0 == 0.0 in Java, both zeros come back as positive 0. Results are
     * clamped to 0..1, so 200 in the range -50..150 gives 1.25, which becomes 1.
     */
    private double format(double d) {
        if (Double.isNaN(d)) {
            return ILLEGAL_RESULT;
        }
        if (d == -0.0d) {
            return 0d;
        }
        if (d > 1d) {
            return 1d;
        }
        if (d < 0d) {
            return 0d;
        }
        return d;
    }
}
