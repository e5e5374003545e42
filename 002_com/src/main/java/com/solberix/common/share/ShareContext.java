/*
 * Describes one share request for a report: its id, whether it is a folder, the share type and the
 * ids of the users it is shared with. Only the report id decides identity, so sets and map keys
 * hold at most one context per report.
 */
package com.solberix.common.share;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * What a share operation is about: a report (or report folder), how it is shared and with whom.
 * Two contexts of the same report are equal.
 */
public class ShareContext {
    /**
     * Final and the only input to equals and hashCode, so a context keeps its hash while it sits
     * in a set.
     */
    private final String reportId;
    private boolean reportFolder;
    private ShareType shareType = ShareType.USE_VIEWER_AUTH;
    private Set<String> userIds = new HashSet<>();

    public ShareContext(String reportId) {
        this.reportId = reportId;
    }

    public String getReportId() {
        return reportId;
    }

    public boolean isReportFolder() {
        return reportFolder;
    }

    public void setReportFolder(boolean reportFolder) {
        this.reportFolder = reportFolder;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        // A null share type falls back to USE_VIEWER_AUTH, so getShareType never returns null.
        this.shareType = shareType == null ? ShareType.USE_VIEWER_AUTH : shareType;
    }

    /**
     * Returns the live set, so a caller adding ids changes this context's users.
     */
    public Set<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(Set<String> userIds) {
        // A null set becomes a new empty set, so getUserIds never returns null.
        this.userIds = userIds == null ? new HashSet<>() : userIds;
    }

    @Override
    public boolean equals(Object o) {
        // Compares report ids only; two contexts with null report ids are equal.
        return o instanceof ShareContext && Objects.equals(reportId, ((ShareContext) o).reportId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(reportId);
    }
}
