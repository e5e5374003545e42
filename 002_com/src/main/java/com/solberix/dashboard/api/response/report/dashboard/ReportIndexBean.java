/*
 * Carries one catalogue entry, dashboard or folder, to the client as a mutable bean with a
 * no-argument constructor and a plain getter and setter per field. ReportInfoBean holds a list of
 * these. No setter checks its argument, so nulls and any ids pass through as given.
 */
package com.solberix.dashboard.api.response.report.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalogue entry as the client sees it.
 */
public class ReportIndexBean {
    /**
     * Ids are plain strings; nothing here checks that id or pid names an existing entry.
     */
    private String id;
    private String pid;
    private String name;
    private String createBy;
    /**
     * Primitive fields default to false and zero, so a bean whose setters were never called reads
     * as a non-folder entry with all three times at zero and neither watermark nor shared set.
     */
    private boolean folder;
    private int hangout;
    private long initTime;
    private long lastUpdateTime;
    private long applyTime;
    /**
     * Starts as an empty list, so callers may add through getMountedDirIds without a null check;
     * the setter stores the reference it gets, so it can still become null or a list shared with
     * its caller.
     */
    private List<String> mountedDirIds = new ArrayList<>();
    /**
     * Null until set; a null publicLink and the shared flag are independent fields and nothing
     * here keeps them consistent.
     */
    private ReportPublicLinkBean publicLink;
    private boolean watermark;
    private boolean shared;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public int getHangout() {
        return hangout;
    }

    public void setHangout(int hangout) {
        this.hangout = hangout;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * Returns the live list, so changes made through it change this bean.
     */
    public List<String> getMountedDirIds() {
        return mountedDirIds;
    }

    public void setMountedDirIds(List<String> mountedDirIds) {
        this.mountedDirIds = mountedDirIds;
    }

    public ReportPublicLinkBean getPublicLink() {
        return publicLink;
    }

    public void setPublicLink(ReportPublicLinkBean publicLink) {
        this.publicLink = publicLink;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
