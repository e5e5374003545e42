package com.solberix.dashboard.impl.widget.targets.bar;

/**
 * A data bar bound taken from the summary value of another target.
 */
public class TargetDataBarValue implements DataBarValue {
    /**
     * Only the id is stored; the other target's value is not resolved here.
     */
    private final String targetId;

    public TargetDataBarValue(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public <T> T accept(DataBarValueVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
