/*
 * Carries an export of a whole dashboard: its widgets keyed by string, the report id and name, and
 * a base64 picture, in a JSON bean that skips unknown properties.
 */
package com.solberix.dashboard.api.bean.widget.export;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A whole dashboard to export: its widgets and its picture (base64).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GlobalExportWidgetBean {
    /**
     * The LinkedHashMap keeps widgets in the order they were put or read. A map passed to
     * setWidgets brings its own ordering instead.
     */
    private Map<String, WidgetBean> widgets = new LinkedHashMap<>();
    private String reportId;
    private String reportName;
    private String base64;

    public Map<String, WidgetBean> getWidgets() {
        return widgets;
    }

    public void setWidgets(Map<String, WidgetBean> widgets) {
        this.widgets = widgets;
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
