/*
 * Carries what an export of one widget needs: the widget definition, a tree of filter lines to
 * print above it, the report it belongs to and a picture as a base64 string. It is a JSON bean
 * that skips unknown properties.
 */
package com.solberix.dashboard.api.bean.widget.export;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * One widget to export, with the filters shown above it and its picture (base64).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExportWidgetBean {
    private WidgetBean widget;
    /**
     * Starts empty, so a request without filters yields an empty list instead of null, and each
     * entry may nest children.
     */
    private List<ExportWidgetFilter> filterValue = new ArrayList<>();
    private String reportId;
    private String reportName;
    /**
     * Kept as the text it was received as; it is not decoded or checked here.
     */
    private String base64;

    public WidgetBean getWidget() {
        return widget;
    }

    public void setWidget(WidgetBean widget) {
        this.widget = widget;
    }

    public List<ExportWidgetFilter> getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(List<ExportWidgetFilter> filterValue) {
        this.filterValue = filterValue;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
