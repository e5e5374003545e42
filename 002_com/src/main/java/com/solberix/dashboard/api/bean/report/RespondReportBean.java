package com.solberix.dashboard.api.bean.report;

/**
 * What opening a dashboard answers; the type tells the web page (1) from the mobile data (2).
 */
public abstract class RespondReportBean {
    private boolean edit;
    private String displayName;

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Each subclass returns one fixed code, and WebReportBean answers 1. A new subclass needs a
     * code no other uses.
     */
    public abstract int getType();
}
