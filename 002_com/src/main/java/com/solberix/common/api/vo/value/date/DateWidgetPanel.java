/*
 * Describes a date widget that holds a single date value wrapper and is identified to the resolver
 * by point 0.
 */
package com.solberix.common.api.vo.value.date;

import com.fr.stable.AssistUtils;

public class DateWidgetPanel implements DateWidgetBeanValueVO{
    @Deprecated
    private int type;
    /**
     * Raw-typed, so the held wrapper may be static, dynamic or empty.
     */
    private DateValueWrapperVO value;
    private int point;

    @Override
    public int getPoint() {
        // Returns the constant 0 whatever setPoint stored, so the bean resolves back to this
        // class; the stored point is used only by equals and hashCode.
        return 0;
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

    public DateValueWrapperVO getValue() {
        return value;
    }

    public void setValue(DateValueWrapperVO value) {
        this.value = value;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof DateWidgetPanel && AssistUtils.equals(this.type, ((DateWidgetPanel) o).type) &&
                AssistUtils.equals(this.point, ((DateWidgetPanel) o).point) &&
                AssistUtils.equals(this.value, ((DateWidgetPanel) o).value);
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
