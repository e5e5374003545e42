/*
 * A numeric range group in which a value belongs when it lies between min and max, each bound open
 * or closed. Values are converted to double, and null, illegal or null-marker results are treated
 * as negative infinity. An infinite bound switches off the check on its side.
 */
package com.solberix.impl.criterion.group;

import com.solberix.constant.Type;
import com.solberix.utils.CastUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.stable.AssistUtils;

public class CustomNumGroup extends AbstractCustomGroup {
    private final double min;
    private final double max;
    private final boolean closeMin;
    private final boolean closeMax;

    public CustomNumGroup(String groupName, double min, boolean closeMin, double max, boolean closeMax) {
        //groupName可以为空
        super(groupName, false);//暂不支持设置为null分组
        this.min = min;
        this.closeMin = closeMin;
        this.max = max;
        this.closeMax = closeMax;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public boolean isCloseMin() {
        return closeMin;
    }

    public boolean isCloseMax() {
        return closeMax;
    }

    @Override
    public boolean belongToGroup(Object value) {
        // Starting at negative infinity makes a null value fall below every finite min.
        double doubleValue = Double.NEGATIVE_INFINITY;
        if (value != null) {
            Type srcType = Type.fromClass(value.getClass());
            doubleValue = CastUtils.toDouble(value, srcType);
        }
        if (NullUtils.isIllegal(doubleValue) || NullUtils.isNull(doubleValue)) {
            doubleValue = Double.NEGATIVE_INFINITY;//非法值按照-∞处理
        }
        // For example, with min 0 closed and max 10 open, 0 and 9.5 belong and 10 does not. A null
        // value belongs only when min is negative infinity.
        return compareMin(doubleValue) && compareMax(doubleValue);
    }

    private boolean compareMin(double doubleValue) {
        // A min of negative infinity means no lower bound. It passes even for the negative
        // infinity used for null and illegal values, whatever closeMin says.
        if (isNegativeInfinity(min)) {
            return true;
        }
        if (closeMin) {
            return min <= doubleValue;
        }
        return min < doubleValue;
    }

    private boolean compareMax(double doubleValue) {
        // A max of positive infinity means no upper bound, regardless of closeMax.
        if (isPositiveInfinity(max)) {
            return true;
        }
        if (closeMax) {
            return doubleValue <= max;
        }
        return doubleValue < max;
    }

    private boolean isNegativeInfinity(double d) {
        return Double.NEGATIVE_INFINITY == d;
    }

    private boolean isPositiveInfinity(double d) {
        return Double.POSITIVE_INFINITY == d;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomNumGroup
                && super.equals(o)
                && AssistUtils.equals(min, ((CustomNumGroup) o).min)
                && AssistUtils.equals(max, ((CustomNumGroup) o).max)
                && AssistUtils.equals(closeMin, ((CustomNumGroup) o).closeMin)
                && AssistUtils.equals(closeMax, ((CustomNumGroup) o).closeMax);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, only in a different order, so the two stay
        // consistent.
        return AssistUtils.hashCode(super.hashCode(), max, min, closeMax, closeMin);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
