package com.fr.decision.solberix.data.report;

import java.io.Serializable;

/**
 * The public link of a dashboard: who shared it under which uri, and the password that may protect it.
 */
public class ReportPublicLink implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private String reportId;
    private String userId;
    private String uri;
    private String password;
    private boolean passProtected;
    private boolean shared;

    public ReportPublicLink() {
    }

    public ReportPublicLink(String reportId) {
        this.reportId = reportId;
    }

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

    @Override
    public ReportPublicLink clone() {
        try {
            return (ReportPublicLink) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
