/*
 * Holds a tab's id and name, plus its widgets keyed by a String.
 */
package com.solberix.dashboard.api.bean.widget.multitab;

import com.solberix.dashboard.api.bean.widget.WidgetBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One tab of a multi-tab widget.
 */
public class WidgetTabBean {
    private String id;
    private String name;
    /**
     * A LinkedHashMap iterates in insertion order, so widgets come back in the order they were
     * added. A different map passed to setWidgets need not keep that order.
     */
    private Map<String, WidgetBean> widgets = new LinkedHashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, WidgetBean> getWidgets() {
        return widgets;
    }

    public void setWidgets(Map<String, WidgetBean> widgets) {
        this.widgets = widgets;
    }
}
