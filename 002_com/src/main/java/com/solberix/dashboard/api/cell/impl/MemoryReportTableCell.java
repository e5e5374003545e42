/*
 * Maps each dashboard id to the table names its widgets use, and answers the reverse question by
 * scanning every stored list. getReportUseTables computes a list from a bean, and
 * updateReportTables stores it. Entries change only through updateReportTables and
 * removeReportBean.
 */
package com.solberix.dashboard.api.cell.impl;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.cell.ReportTableCell;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Which tables each dashboard uses, kept in memory and refreshed whenever a dashboard is saved.
 */
public class MemoryReportTableCell implements ReportTableCell {
    /**
     * Each value is a list built by getReportUseTables, so it holds no null or empty names.
     */
    private final Map<String, List<String>> reportTables = new ConcurrentHashMap<>();

    /**
     * The tables of the dashboard's widgets, each once, in widget order.
     */
    @Override
    public List<String> getReportUseTables(ReportBean reportBean) {
        // The LinkedHashSet drops repeats but keeps first-seen order in the sequence the widget
        // map yields: widgets on t1, t2 and t1 give [t1, t2].
        Set<String> tables = new LinkedHashSet<>();
        if (reportBean != null && reportBean.getWidgets() != null) {
            for (WidgetBean widget : reportBean.getWidgets().values()) {
                if (widget != null && widget.getTableName() != null && !widget.getTableName().isEmpty()) {
                    tables.add(widget.getTableName());
                }
            }
        }
        return new ArrayList<>(tables);
    }

    @Override
    public void updateReportTables(ReportBean reportBean) {
        if (reportBean != null && reportBean.getReportId() != null) {
            // A later save replaces the whole list, so tables the dashboard no longer uses drop
            // out.
            reportTables.put(reportBean.getReportId(), getReportUseTables(reportBean));
        }
    }

    @Override
    public void removeReportBean(String reportId) {
        if (reportId != null) {
            reportTables.remove(reportId);
        }
    }

    @Override
    public List<String> getReportByTable(String tableName) {
        // Scans every dashboard. A null or unknown table name gives an empty list, since stored
        // lists hold no nulls.
        return reportTables.entrySet().stream()
                .filter(entry -> entry.getValue().contains(tableName))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }
}
