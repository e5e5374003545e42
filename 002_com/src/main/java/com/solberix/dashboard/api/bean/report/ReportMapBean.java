/*
 * Holder pairing a widget with a report id and an authorization flag. It is filled through one of
 * two constructors or through the setters, and the empty constructor leaves all three at null and
 * false.
 */
package com.solberix.dashboard.api.bean.report;

import com.solberix.dashboard.api.bean.widget.WidgetBean;

/**
 * A widget found by a search, with the dashboard it sits on and whether the user may see its data.
 */
public class ReportMapBean {
    private WidgetBean widget;
    private String reportId;
    private boolean authorized;

    public ReportMapBean() {
    }

    /**
     * Takes the report id from the widget itself, or null when the widget is null, so a null
     * widget does not throw here.
     */
    public ReportMapBean(WidgetBean widget, boolean authorized) {
        this(widget, widget == null ? null : widget.getReportId(), authorized);
    }

    /**
     * Lets the caller give a report id that differs from the one the widget carries.
     */
    public ReportMapBean(WidgetBean widget, String reportId, boolean authorized) {
        this.widget = widget;
        this.reportId = reportId;
        this.authorized = authorized;
    }

    public WidgetBean getWidget() {
        return widget;
    }

    public void setWidget(WidgetBean widget) {
        this.widget = widget;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }
}
