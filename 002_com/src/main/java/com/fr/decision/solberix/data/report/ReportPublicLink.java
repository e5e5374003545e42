/*
 * A serializable, cloneable value object for a dashboard's public link: equals compares all six
 * fields, hashCode uses three of them, and clone makes a field-by-field copy.
 */
package com.fr.decision.solberix.data.report;

import java.io.Serializable;
import java.util.Objects;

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

    /**
     * Leaves every field null or false; ReportIndex creates its default link this way.
     */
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
            // A shallow copy is a full copy here, because every field is a String or a boolean and
            // none can be changed through the copy.
            return (ReportPublicLink) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two links that differ only in password or in a flag are not equal.
        return o instanceof ReportPublicLink
                && Objects.equals(reportId, ((ReportPublicLink) o).reportId)
                && Objects.equals(userId, ((ReportPublicLink) o).userId)
                && Objects.equals(uri, ((ReportPublicLink) o).uri)
                && Objects.equals(password, ((ReportPublicLink) o).password)
                && passProtected == ((ReportPublicLink) o).passProtected
                && shared == ((ReportPublicLink) o).shared;
    }

    @Override
    public int hashCode() {
        // Hashes reportId, userId and uri only, all of which equals compares, so equal links hash
        // alike; the password and flags can change without changing the hash.
        return Objects.hash(reportId, userId, uri);
    }
}
