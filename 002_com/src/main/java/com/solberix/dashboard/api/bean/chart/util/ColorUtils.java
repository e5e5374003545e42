package com.solberix.dashboard.api.bean.chart.util;

import java.awt.Color;

/**
 * Writes colours the way chart styles hold them.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * "#rrggbb" for an opaque colour, "rgba(r,g,b,a)" when it is translucent; null for null.
     */
    public static String Color2String(Color color) {
        if (color == null) {
            return null;
        }
        if (color.getAlpha() == 255) {
            // Two lowercase hex digits per channel: red 5 is written "05".
            return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
        }
        // Alpha is scaled to 0..1 and rounded to two decimals: alpha 128 gives 0.5.
        return "rgba(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ","
                + Math.round(color.getAlpha() / 255.0 * 100) / 100.0 + ")";
    }
}
