/*
 * Response for the browser, type 1 of RespondReportBean. It bundles the report bean, a target
 * path, style and script tag strings, the edit lock status and a parameter map. It is filled
 * either through the five-argument constructor or field by field through the setters.
 */
package com.solberix.dashboard.api.bean.report;

import java.util.HashMap;
import java.util.Map;

/**
 * A dashboard opened in the browser: the page to render and the parameters it is rendered with.
 */
public class WebReportBean extends RespondReportBean {
    private ReportBean reportBean;
    private String targetPath;
    private String styleTag;
    private String scriptTag;
    private ReportStatusBean status;
    /**
     * Starts as an empty HashMap under both constructors, so callers can put entries without a
     * null check unless setParam has replaced it with null.
     */
    private Map<String, Object> param = new HashMap<>();

    public WebReportBean() {
    }

    /**
     * Leaves param at its empty default, and the inherited edit and displayName fields at false
     * and null.
     */
    public WebReportBean(ReportBean reportBean, String targetPath, String styleTag, String scriptTag, ReportStatusBean status) {
        this.reportBean = reportBean;
        this.targetPath = targetPath;
        this.styleTag = styleTag;
        this.scriptTag = scriptTag;
        this.status = status;
    }

    public ReportBean getReportBean() {
        return reportBean;
    }

    public void setReportBean(ReportBean reportBean) {
        this.reportBean = reportBean;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getStyleTag() {
        return styleTag;
    }

    public void setStyleTag(String styleTag) {
        this.styleTag = styleTag;
    }

    public String getScriptTag() {
        return scriptTag;
    }

    public void setScriptTag(String scriptTag) {
        this.scriptTag = scriptTag;
    }

    public ReportStatusBean getStatus() {
        return status;
    }

    public void setStatus(ReportStatusBean status) {
        this.status = status;
    }

    public Map<String, Object> getParam() {
        return param;
    }

    public void setParam(Map<String, Object> param) {
        this.param = param;
    }

    @Override
    public int getType() {
        return 1;
    }
}
