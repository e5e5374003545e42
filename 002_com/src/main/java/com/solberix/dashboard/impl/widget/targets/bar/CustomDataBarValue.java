package com.solberix.dashboard.impl.widget.targets.bar;

/**
 * A data bar bound fixed to a number the designer typed in.
 */
public class CustomDataBarValue implements DataBarValue {
    /**
     * Fixed at construction, so the same bound applies to every cell of the target.
     */
    private final double customValue;

    public CustomDataBarValue(double customValue) {
        this.customValue = customValue;
    }

    public double getCustomValue() {
        return customValue;
    }

    @Override
    public <T> T accept(DataBarValueVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
