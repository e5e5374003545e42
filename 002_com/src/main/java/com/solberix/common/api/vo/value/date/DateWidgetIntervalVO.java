/*
 * Describes a date widget that holds a range of start and end values and is identified to the
 * resolver by point 1.
 */
package com.solberix.common.api.vo.value.date;

import com.fr.stable.AssistUtils;

public class DateWidgetIntervalVO implements DateWidgetBeanValueVO {
    private int type;
    private DateRangeValueVO value;
    private int point;

    @Override
    public int getPoint() {
        // Returns the constant 1 whatever setPoint stored, and that keeps serialization resolving
        // to this class; the stored point field takes part only in equals and hashCode.
        return 1;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DateRangeValueVO getValue() {
        return value;
    }

    public void setValue(DateRangeValueVO value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateWidgetIntervalVO && AssistUtils.equals(this.type, ((DateWidgetIntervalVO) o).type) &&
                AssistUtils.equals(this.point, ((DateWidgetIntervalVO) o).point) &&
                AssistUtils.equals(this.value, ((DateWidgetIntervalVO) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(type, value, point);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
