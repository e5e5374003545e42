/*
 * An immutable record of one report's edit state: whether it is edited, by whom, in which session
 * and for which report. ReportEditNotifier stores these keyed by reportId, looks them up by
 * reportId or else sessionId, and drops them when their session's page goes away. Equality and
 * hash cover all four fields, so two statuses that differ only in sessionId are unequal.
 */
package com.solberix.dashboard.api.notify;

import java.util.Objects;

/**
 * Edit state of an open dashboard: whether it is edited, by whom and in which session.
 */
public class ReportStatus {
    private final boolean edit;
    private final String lockedBy;
    /**
     * Null for statuses made by createLocked; reportSocketOff and the session lookup in
     * ReportEditNotifier compare against sessionId, so such a lock never goes with a session and
     * only removeReportStatus drops it.
     */
    private final String sessionId;
    /**
     * The key ReportEditNotifier files the status under; with a null reportId its put, update and
     * remove ignore the status.
     */
    private final String reportId;

    public ReportStatus(boolean edit, String lockedBy, String sessionId, String reportId) {
        this.edit = edit;
        this.lockedBy = lockedBy;
        this.sessionId = sessionId;
        this.reportId = reportId;
    }

    /**
     * The dashboard is held for editing by lockedBy, outside of any page session.
     */
    public static ReportStatus createLocked(String lockedBy, String reportId) {
        return new ReportStatus(true, lockedBy, null, reportId);
    }

    public boolean isEdit() {
        return edit;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getReportId() {
        return reportId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReportStatus)) {
            return false;
        }
        ReportStatus that = (ReportStatus) o;
        return edit == that.edit && Objects.equals(lockedBy, that.lockedBy)
                && Objects.equals(sessionId, that.sessionId) && Objects.equals(reportId, that.reportId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(edit, lockedBy, sessionId, reportId);
    }

    @Override
    public String toString() {
        return "ReportStatus{edit=" + edit + ", lockedBy=" + lockedBy + ", sessionId=" + sessionId + ", reportId=" + reportId + "}";
    }
}
