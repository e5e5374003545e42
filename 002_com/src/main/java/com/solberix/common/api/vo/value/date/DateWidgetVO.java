/*
 * Describes a date bound tied to a widget: the widget bean, a dynamic offset, a startOrEnd code
 * and a widget id string. All four fields are compared in equals and hashed together.
 */
package com.solberix.common.api.vo.value.date;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

public class DateWidgetVO implements VO {
    /**
     * Declared as the interface type, so it may hold either an interval or a panel widget bean.
     */
    private DateWidgetBeanValueVO widget;
    private DateDynamicValueVO offset;
    private int startOrEnd;
    private String wid;

    public int getStartOrEnd() {
        return startOrEnd;
    }

    public void setStartOrEnd(int startOrEnd) {
        this.startOrEnd = startOrEnd;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public DateWidgetBeanValueVO getWidget() {
        return widget;
    }

    public void setWidget(DateWidgetBeanValueVO widget) {
        this.widget = widget;
    }

    public DateDynamicValueVO getOffset() {
        return offset;
    }

    public void setOffset(DateDynamicValueVO offset) {
        this.offset = offset;
    }


    @Override
    public boolean equals(Object o) {
        // Every field, including the id string wid, must match, so the same widget settings under
        // different ids are unequal.
        return o instanceof DateWidgetVO && AssistUtils.equals(this.startOrEnd, ((DateWidgetVO) o).startOrEnd) &&
                AssistUtils.equals(this.widget, ((DateWidgetVO) o).widget) &&
                AssistUtils.equals(this.offset, ((DateWidgetVO) o).offset) &&
                AssistUtils.equals(this.wid, ((DateWidgetVO) o).wid);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(widget, offset, startOrEnd, wid);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
