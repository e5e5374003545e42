package com.solberix.dashboard.impl.widget.targets.bar;

/**
 * One visit per kind of data bar bound.
 */
public interface DataBarValueVisitor<T> {
    /**
     * A new kind of bound needs its own visit here and in every visitor.
     */
    T visit(CustomDataBarValue value);

    T visit(TargetDataBarValue value);
}
