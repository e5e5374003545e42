/*
 * Pairs a report id with a report name as a plain mutable holder with no logic; both fields start
 * as null.
 */
package com.solberix.dashboard.api.bean.report;

public class ReportFullNameBean {
    private String reportId;
    private String reportName;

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
}
