package com.solberix.dashboard.api.cell;

import com.solberix.dashboard.api.bean.report.ReportBean;

import java.util.List;

/**
 * Keeps which tables each dashboard uses, so a table can be traced back to its dashboards.
 */
public interface ReportTableCell {

    /**
     * Reads the tables from the bean itself.
     */
    List<String> getReportUseTables(ReportBean reportBean);

    void updateReportTables(ReportBean reportBean) throws Exception;

    /**
     * Drops the tables recorded for the dashboard, so getReportByTable stops naming it.
     */
    void removeReportBean(String reportId) throws Exception;

    /**
     * Ids of the dashboards that use the table.
     */
    List<String> getReportByTable(String tableName) throws Exception;
}
