package com.solberix.dashboard.api.structure.session;

/**
 * Callbacks a BI session uses to resolve what it records: report names and user ids.
 */
public interface BISessionContextHelper {

    /**
     * The name of the report.
     */
    String getReportName(String reportId) throws Exception;

    /**
     * The full catalogue path of the report.
     */
    String getReportRealName(String reportId) throws Exception;

    String getUserId(String username) throws Exception;
}
