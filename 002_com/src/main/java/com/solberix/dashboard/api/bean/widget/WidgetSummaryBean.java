/*
 * Request holder pairing a widget with a list of target ids; the list starts empty, so ids can be
 * added at once, while widget starts as null.
 */
package com.solberix.dashboard.api.bean.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget whose summary values of the given targets are wanted.
 */
public class WidgetSummaryBean {
    private WidgetBean widget;
    private List<String> targetIds = new ArrayList<>();

    public WidgetBean getWidget() {
        return widget;
    }

    public void setWidget(WidgetBean widget) {
        this.widget = widget;
    }

    public List<String> getTargetIds() {
        return targetIds;
    }

    public void setTargetIds(List<String> targetIds) {
        this.targetIds = targetIds;
    }
}
