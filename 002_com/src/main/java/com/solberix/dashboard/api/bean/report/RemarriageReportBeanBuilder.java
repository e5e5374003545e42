/*
 * Collects the seven values of a RemarriageReportBean through chained setters and copies them into
 * a fresh bean in build. Fields never set keep their defaults: null strings and folder false. The
 * builder keeps its values after build, so a second build yields another bean with the same
 * values. A setter called between builds changes only the beans built after it.
 */
package com.solberix.dashboard.api.bean.report;

/**
 * Builds a RemarriageReportBean step by step; every setter returns the builder.
 */
public class RemarriageReportBeanBuilder {
    private String id;
    private String pId;
    private String text;
    private String reportID;
    /**
     * False unless setFolder(true) is called before build.
     */
    private boolean folder;
    private String originType;
    private String createBy;

    public RemarriageReportBeanBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public RemarriageReportBeanBuilder setpId(String pId) {
        this.pId = pId;
        return this;
    }

    public RemarriageReportBeanBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public RemarriageReportBeanBuilder setReportID(String reportID) {
        this.reportID = reportID;
        return this;
    }

    public RemarriageReportBeanBuilder setFolder(boolean folder) {
        this.folder = folder;
        return this;
    }

    public RemarriageReportBeanBuilder setOriginType(String originType) {
        this.originType = originType;
        return this;
    }

    public RemarriageReportBeanBuilder setCreateBy(String createBy) {
        this.createBy = createBy;
        return this;
    }

    /**
     * Creates a new bean on each call and does not reset the builder. It does no validation, so a
     * bean with a null id or text can come out.
     */
    public RemarriageReportBean build() {
        RemarriageReportBean bean = new RemarriageReportBean();
        bean.setId(id);
        bean.setpId(pId);
        bean.setText(text);
        bean.setReportID(reportID);
        bean.setFolder(folder);
        bean.setOriginType(originType);
        bean.setCreateBy(createBy);
        return bean;
    }
}
