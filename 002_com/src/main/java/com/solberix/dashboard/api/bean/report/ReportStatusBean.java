package com.solberix.dashboard.api.bean.report;

/**
 * Whether a dashboard is open for editing, and by whom and in which session.
 */
public class ReportStatusBean {
    private boolean edit;
    private String lockedBy;
    private String sessionId;
    private String reportId;

    /**
     * Same state as createUnlocked: edit false and every string null.
     */
    public ReportStatusBean() {
    }

    public ReportStatusBean(boolean edit, String lockedBy, String sessionId, String reportId) {
        this.edit = edit;
        this.lockedBy = lockedBy;
        this.sessionId = sessionId;
        this.reportId = reportId;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * The dashboard is being edited by lockedBy in the given session.
     */
    public static ReportStatusBean createLocked(String lockedBy, String sessionId) {
        // reportId stays null here. A caller that needs it must set it afterwards.
        return new ReportStatusBean(true, lockedBy, sessionId, null);
    }

    /**
     * Nobody holds the dashboard for editing.
     */
    public static ReportStatusBean createUnlocked() {
        // Matches the no-arg constructor exactly.
        return new ReportStatusBean(false, null, null, null);
    }
}
