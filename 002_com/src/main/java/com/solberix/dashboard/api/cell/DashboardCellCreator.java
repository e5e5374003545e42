package com.solberix.dashboard.api.cell;

/**
 * Holds the cells the dashboard services work through. The engine's start registers one
 * implementation of each cell; asking for a cell that was never registered fails at once
 * instead of handing out null.
 */
public class DashboardCellCreator {

    private static volatile ReportIndexCell reportIndexCell;
    private static volatile ReportAuthCell reportAuthCell;
    private static volatile ReportBeanCell reportBeanCell;
    private static volatile ReportTableCell reportTableCell;
    private static volatile ReportStyleCell reportStyleCell;
    private static volatile DashboardTableCell tableCell;
    private static volatile DashboardWidgetExecutorCell widgetExecutorCell;

    private DashboardCellCreator() {
    }

    public static ReportIndexCell reportIndex() {
        return registered(reportIndexCell, "report index");
    }

    public static ReportAuthCell reportAuthCell() {
        return registered(reportAuthCell, "report auth");
    }

    public static ReportBeanCell reportBean() {
        return registered(reportBeanCell, "report bean");
    }

    public static ReportTableCell reportTable() {
        return registered(reportTableCell, "report table");
    }

    public static ReportStyleCell reportStyle() {
        return registered(reportStyleCell, "report style");
    }

    public static DashboardTableCell table() {
        return registered(tableCell, "dashboard table");
    }

    public static DashboardWidgetExecutorCell widgetExecutor() {
        return registered(widgetExecutorCell, "widget executor");
    }

    public static void setReportIndex(ReportIndexCell cell) {
        reportIndexCell = cell;
    }

    public static void setReportAuthCell(ReportAuthCell cell) {
        reportAuthCell = cell;
    }

    public static void setReportBean(ReportBeanCell cell) {
        reportBeanCell = cell;
    }

    public static void setReportTable(ReportTableCell cell) {
        reportTableCell = cell;
    }

    public static void setReportStyle(ReportStyleCell cell) {
        reportStyleCell = cell;
    }

    public static void setTable(DashboardTableCell cell) {
        tableCell = cell;
    }

    public static void setWidgetExecutor(DashboardWidgetExecutorCell cell) {
        widgetExecutorCell = cell;
    }

    private static <T> T registered(T cell, String name) {
        if (cell == null) {
            throw new IllegalStateException("no " + name + " cell is registered");
        }
        return cell;
    }
}
