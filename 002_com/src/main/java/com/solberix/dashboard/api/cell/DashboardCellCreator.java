package com.solberix.dashboard.api.cell;

import com.solberix.common.exception.common.FineUnknownEngineException;
import com.solberix.dashboard.api.cell.impl.MemoryReportBeanCell;
import com.solberix.dashboard.api.cell.impl.MemoryReportIndexCell;
import com.solberix.dashboard.api.cell.impl.MemoryReportStyleCell;
import com.solberix.dashboard.api.cell.impl.MemoryReportTableCell;
import com.solberix.dashboard.api.cell.impl.ShareReportAuthCell;
import com.solberix.dashboard.api.cell.impl.WidgetDashboardTableCell;

/**
 * Holds the cells the dashboard services work through. The catalogue, dashboard, table-use and
 * style cells default to in-memory stores, the authority cell to share records and licensed user
 * kinds, and the table cell to the engine's analysis tables, until the engine's start registers
 * others. The widget executor cell must be registered; asking for it before fails at once with
 * FineUnknownEngineException instead of handing out null.
 */
public class DashboardCellCreator {

    /**
     * The fields are volatile, so a cell set at start by one thread is seen by request threads
     * without locking. Nothing orders one setter against another.
     */
    private static volatile ReportIndexCell reportIndexCell = new MemoryReportIndexCell();
    /**
     * The auth and bean cells take DashboardCellCreator::reportIndex rather than the current
     * instance. They read the field on every use, so they follow a later setReportIndex. Building
     * them does not call reportIndex, so the order of these field initialisers is harmless.
     */
    private static volatile ReportAuthCell reportAuthCell = new ShareReportAuthCell(DashboardCellCreator::reportIndex);
    private static volatile ReportBeanCell reportBeanCell = new MemoryReportBeanCell(DashboardCellCreator::reportIndex);
    private static volatile ReportTableCell reportTableCell = new MemoryReportTableCell();
    private static volatile ReportStyleCell reportStyleCell = new MemoryReportStyleCell();
    private static volatile DashboardTableCell tableCell = new WidgetDashboardTableCell();
    /**
     * Left without a default, so widgetExecutor() throws until setWidgetExecutor runs.
     */
    private static volatile DashboardWidgetExecutorCell widgetExecutorCell;

    /**
     * Only static members, so no instances.
     */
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

    /**
     * The setters accept null. The matching getter then throws FineUnknownEngineException from
     * that point on.
     */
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

    /**
     * The name only goes into the message, e.g. "no widget executor cell is registered".
     */
    private static <T> T registered(T cell, String name) {
        if (cell == null) {
            throw new FineUnknownEngineException("no " + name + " cell is registered");
        }
        return cell;
    }
}
