/*
 * Plain holder of seven values, filled either through its own setters or by
 * RemarriageReportBeanBuilder.build, which copies each builder field across. The strings start
 * null and folder starts false.
 */
package com.solberix.dashboard.api.bean.report;

/**
 * A template entry (own, shared or mounted on the platform) offered when templates are listed.
 */
public class RemarriageReportBean {
    private String id;
    /**
     * The accessors are named getpId and setpId, keeping the field's lowercase first letter.
     * Renaming them changes the property name that reflection-based tools derive.
     */
    private String pId;
    private String text;
    private String reportID;
    /**
     * A primitive boolean, so an entry counts as a folder only when it is set to true.
     */
    private boolean folder;
    private String originType;
    private String createBy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getReportID() {
        return reportID;
    }

    public void setReportID(String reportID) {
        this.reportID = reportID;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }
}
