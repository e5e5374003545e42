package com.solberix.dashboard.api.service;

import com.solberix.dashboard.api.bean.report.ReportStatusBean;
import com.solberix.foundation.api.service.FineService;

/**
 * Open-report sessions: who has a dashboard open and in which state.
 */
public interface FineReportSessionService extends FineService {

    /**
     * Takes the status to open with and returns a status bean.
     */
    ReportStatusBean openReport(ReportStatusBean openStatus);

    /**
     * Takes the full status bean, not just a report id.
     */
    void shutdownReportSession(ReportStatusBean status);

    ReportStatusBean getReportStatus(String reportId);
}

