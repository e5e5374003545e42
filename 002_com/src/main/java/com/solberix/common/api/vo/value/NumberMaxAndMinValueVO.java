/*
 * Carries a numeric maximum, minimum and count as one value, compared and hashed over all three
 * fields.
 */
package com.solberix.common.api.vo.value;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

public class NumberMaxAndMinValueVO implements VO {
    private double max;
    private double min;
    private int count;

    /**
     * Fills a fresh bean through its setters and stores the values as given, with no check that
     * max is at least min; for example create(10.5, 2.0, 4) gives max 10.5, min 2.0 and count 4.
     */
    public static NumberMaxAndMinValueVO create(double max, double min, int count) {
        NumberMaxAndMinValueVO bean = new NumberMaxAndMinValueVO();
        bean.setMax(max);
        bean.setMin(min);
        bean.setCount(count);
        return bean;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        // Each primitive is boxed for AssistUtils.equals, and two beans match only when max, min
        // and count all agree.
        return o instanceof NumberMaxAndMinValueVO && AssistUtils.equals(max, ((NumberMaxAndMinValueVO) o).max) &&
                AssistUtils.equals(min, ((NumberMaxAndMinValueVO) o).min) &&
                AssistUtils.equals(count, ((NumberMaxAndMinValueVO) o).count);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(max, min, count);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
