/*
 * Three strings naming the report, the session and the user of a page being closed. All start
 * null, and nothing here checks them.
 */
package com.solberix.dashboard.api.bean.report;

/**
 * Sent when a dashboard page is closed.
 */
public class ReportClosedBean {
    private String reportId;
    private String sessionId;
    /**
     * Taken as given; this class does not compare it with the session.
     */
    private String userName;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
