package com.solberix.dashboard.api.bean.widget.link;

/**
 * The click that jumped to another dashboard.
 */
public class JumpClickValue extends ClickValue {
    /**
     * Adds the origin widget id to the inherited clicked values.
     */
    private String sourceWidgetId;

    public String getSourceWidgetId() {
        return sourceWidgetId;
    }

    public void setSourceWidgetId(String sourceWidgetId) {
        this.sourceWidgetId = sourceWidgetId;
    }
}
