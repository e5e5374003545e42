package com.solberix.dashboard.impl.widget.targets.bar;

/**
 * A bound (minimum or maximum) of a data bar.
 */
public interface DataBarValue {
    <T> T accept(DataBarValueVisitor<T> visitor);
}
