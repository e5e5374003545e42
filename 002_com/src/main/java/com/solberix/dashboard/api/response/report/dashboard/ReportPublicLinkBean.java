/*
 * Holds a dashboard's public-link settings for transfer: the report and user ids, the link uri,
 * its password and two flags, each with a plain getter and setter and no checks.
 */
package com.solberix.dashboard.api.response.report.dashboard;

public class ReportPublicLinkBean {
    private String reportId;
    private String userId;
    private String uri;
    /**
     * Kept and returned as the plain string it was set to; passProtected is a separate flag, and
     * nothing here keeps it consistent with whether password is empty.
     */
    private String password;
    private boolean passProtected;
    private boolean shared;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isPassProtected() {
        return passProtected;
    }

    public void setPassProtected(boolean passProtected) {
        this.passProtected = passProtected;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
