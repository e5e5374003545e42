package com.solberix.dashboard.api.notify;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the edit state of the open dashboards, one status per report, so that a dashboard is
 * edited in one session at a time, and the set of reports currently being edited.
 */
public enum ReportEditNotifier {
    INSTANCE;

    /**
     * At most one status per report id, so a second put for a report replaces the first.
     */
    private final Map<String, ReportStatus> statuses = new ConcurrentHashMap<>();
    /**
     * Kept apart from the statuses. Removing a status also drops its report here, but putting a
     * status does not add it.
     */
    private final Set<String> editingReports = ConcurrentHashMap.newKeySet();

    /**
     * The status of the report with this id, or else the status held by the session with this id;
     * null when there is neither.
     */
    public ReportStatus getReportStatus(String id) {
        if (id == null) {
            return null;
        }
        ReportStatus status = statuses.get(id);
        if (status != null) {
            return status;
        }
        // The session fallback scans every status and returns the first match. If one session
        // holds several reports, which one comes back is not fixed.
        for (ReportStatus candidate : statuses.values()) {
            if (id.equals(candidate.getSessionId())) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Sets the status of its report, replacing any earlier one.
     */
    public void putReportStatus(ReportStatus status) {
        if (status != null && status.getReportId() != null) {
            statuses.put(status.getReportId(), status);
        }
    }

    /**
     * Replaces the status of a report that has one; a report without status stays without.
     */
    public void updateReportStatus(ReportStatus status) {
        if (status != null && status.getReportId() != null) {
            // computeIfPresent checks and replaces in one atomic step, so a status removed in the
            // meantime is not put back.
            statuses.computeIfPresent(status.getReportId(), (reportId, old) -> status);
        }
    }

    /**
     * Drops the status of the status's report.
     */
    public void removeReportStatus(ReportStatus status) {
        if (status != null && status.getReportId() != null) {
            statuses.remove(status.getReportId());
            editingReports.remove(status.getReportId());
        }
    }

    /**
     * True when someone holds the report for editing.
     */
    public boolean isReportLock(String reportId) {
        ReportStatus status = reportId == null ? null : statuses.get(reportId);
        // A status that exists but is not in edit state does not lock the report.
        return status != null && status.isEdit();
    }

    public void addEditingReport(String reportId) {
        if (reportId != null) {
            editingReports.add(reportId);
        }
    }

    public void clearEditingReport() {
        editingReports.clear();
    }

    /**
     * The page of a session went away: the reports it held for the user are released; a lock the
     * session holds for another user stays.
     */
    public void reportSocketOff(String sessionId, String userName) {
        if (sessionId == null) {
            return;
        }
        // Statuses from createLocked have no session id, so they never match here and survive the
        // page closing.
        statuses.values().removeIf(status -> {
            if (sessionId.equals(status.getSessionId()) && Objects.equals(userName, status.getLockedBy())) {
                // Removed inside removeIf, so the editing set loses exactly the reports whose
                // statuses go.
                editingReports.remove(status.getReportId());
                return true;
            }
            return false;
        });
    }
}
