package com.solberix.dashboard.api.bean.chart.grammar.geom.aes;

/**
 * The aesthetics a field can be mapped to on a geom.
 */
public enum AesType {
    /**
     * Reordering the constants changes their ordinal() values.
     */
    X, Y, COLOR, SIZE, SHAPE, LABEL, TOOLTIP
}
