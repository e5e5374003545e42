package com.solberix.dashboard.api.bean.report;

import java.util.List;

/**
 * Entries to move or copy (from) and their destination (to).
 */
public class MoveReportDirBean {
    /**
     * Both stay null until set; there is no empty default.
     */
    private List<ReportDirBean> from;
    private ReportDirBean to;

    public List<ReportDirBean> getFrom() {
        return from;
    }

    public void setFrom(List<ReportDirBean> from) {
        this.from = from;
    }

    public ReportDirBean getTo() {
        return to;
    }

    public void setTo(ReportDirBean to) {
        this.to = to;
    }
}
