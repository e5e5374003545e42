/*
 * Root of a report's lineage tree: the report id and name, then per widget its tables, and per
 * table its fields.
 */
package com.solberix.dashboard.api.bean.report.consanguinity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables and fields a dashboard's widgets come from.
 */
public class ReportConsanguinityBean {
    private String reportId;
    private String reportName;
    /**
     * Starts as an empty ArrayList, so widgets can be appended directly; setWidgets stores the
     * given list as is.
     */
    private List<WidgetConsanguinityBean> widgets = new ArrayList<>();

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

    public List<WidgetConsanguinityBean> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<WidgetConsanguinityBean> widgets) {
        this.widgets = widgets;
    }
}
