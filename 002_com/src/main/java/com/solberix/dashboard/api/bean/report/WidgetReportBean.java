/*
 * Request holder pairing a destination catalogue entry with one widget; it has no logic, and both
 * fields start as null.
 */
package com.solberix.dashboard.api.bean.report;

import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;

/**
 * A new dashboard (dest) to be created holding one widget.
 */
public class WidgetReportBean {
    private ReportDirBean dest;
    /**
     * Typed as TableWidgetBean, so its subclasses, such as chart and control beans, fit here too.
     */
    private TableWidgetBean widget;

    public ReportDirBean getDest() {
        return dest;
    }

    public void setDest(ReportDirBean dest) {
        this.dest = dest;
    }

    public TableWidgetBean getWidget() {
        return widget;
    }

    public void setWidget(TableWidgetBean widget) {
        this.widget = widget;
    }
}
