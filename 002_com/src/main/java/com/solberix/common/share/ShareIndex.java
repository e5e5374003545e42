/*
 * Holds the share record of one report as kept by a sharer: the share fields copied from a
 * context, plus the id of the folder the report lies in, stored as path. A sharer builds it from a
 * context and later sets the path.
 */
package com.solberix.common.share;

import java.util.HashSet;
import java.util.Set;

/**
 * The share record of a report: how it is shared, with whom, and where the report lies (the id of
 * its folder).
 */
public class ShareIndex {
    private String reportId;
    private boolean reportFolder;
    private ShareType shareType = ShareType.USE_VIEWER_AUTH;
    private Set<String> userIds = new HashSet<>();
    private String path;

    /**
     * Leaves the report id and path null, with viewer authority and an empty user set.
     */
    public ShareIndex() {
    }

    /**
     * Copies the user ids into a new set, so later changes to the context's set do not reach the
     * record. The path is not taken from the context and stays null until setPath.
     */
    public ShareIndex(ShareContext context) {
        this.reportId = context.getReportId();
        this.reportFolder = context.isReportFolder();
        this.shareType = context.getShareType();
        this.userIds = new HashSet<>(context.getUserIds());
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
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

    /**
     * Unlike ShareContext, this setter stores null as given.
     */
    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public Set<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(Set<String> userIds) {
        this.userIds = userIds;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
