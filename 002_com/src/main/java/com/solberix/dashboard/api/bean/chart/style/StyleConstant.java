package com.solberix.dashboard.api.bean.chart.style;

/**
 * Colours a chart falls back on when its style names none.
 */
public final class StyleConstant {

    /**
     * Start and end colour of the default gradient.
     */
    public static final String[] DEFAULT_GRADIENT = {"#65b3fd", "#0d3a8a"};

    /**
     * The default palette, one colour per series in turn.
     */
    public static final String[] DEFAULT_CHART_COLOR = {
            "#3685f2", "#00c2c9", "#ffa83b", "#f15b5b", "#8e6ff1",
            "#5ed37a", "#f27ecf", "#47b8e0", "#b9c33b", "#a5763c"
    };

    /**
     * Constants only; the private constructor keeps the class from being instantiated.
     */
    private StyleConstant() {
    }
}
