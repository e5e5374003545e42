/*
 * Plain holder for one on/off value that is applied to a list of report ids.
 */
package com.solberix.dashboard.api.bean.report;

import java.util.List;

/**
 * Watermark on (status true) or off for the listed reports.
 */
public class WatermarkStatusBean {
    private List<String> reportIds;
    private boolean status;

    public List<String> getReportIds() {
        return reportIds;
    }

    public void setReportIds(List<String> reportIds) {
        this.reportIds = reportIds;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Uses the get prefix rather than is, which bean tooling still maps to the property name
     * status.
     */
    public boolean getStatus() {
        return status;
    }
}
