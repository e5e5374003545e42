package com.solberix.dashboard.api.bean.widget.dimension;

import com.solberix.dashboard.api.bean.widget.WidgetBean;

/**
 * Asks for the value range of a field, within a widget when one is given.
 */
public class WidgetCalculateBean {
    private String fieldId;
    /**
     * Null when no widget is given; the range is then not narrowed to one widget.
     */
    private WidgetBean widget;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public WidgetBean getWidget() {
        return widget;
    }

    public void setWidget(WidgetBean widget) {
        this.widget = widget;
    }
}
