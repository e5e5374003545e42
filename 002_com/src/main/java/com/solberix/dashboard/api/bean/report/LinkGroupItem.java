package com.solberix.dashboard.api.bean.report;

/**
 * One widget of a linkage group.
 */
public class LinkGroupItem {
    /**
     * Null until set.
     */
    private String widgetId;

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }
}
