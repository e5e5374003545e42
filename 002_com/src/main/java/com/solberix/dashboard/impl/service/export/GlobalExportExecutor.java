/*
 * Exports dashboard widgets into one shared streaming workbook, one visit per widget. Each visit
 * fetches the widget's export result from the engine and fails with FineWidgetNoDataException if
 * there is none. It then wraps the widget's bean in a new ExportWidgetBean and hands the result
 * and the bean to the executor for that widget type, which writes into the workbook. The workbook
 * and the AliasChecker are shared across visits, so several widgets exported by one instance end
 * up in the same workbook. Each visit returns the engine result it used.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.execute.FineWidgetNoDataException;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.service.export.chart.VanChartWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.cross.CrossTableWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.detail.DetailWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.table.TableWidgetExportExecutor;
import com.solberix.dashboard.impl.widget.AbstractDefaultNullFineWidgetVisitor;
import com.solberix.dashboard.impl.widget.chart.VanChartExportWidget;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.detail.FineDetailWidget;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.CrossTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.foundation.api.structure.result.BIComplexGroupResult;
import com.solberix.foundation.api.structure.result.BICrossTableResult;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.foundation.api.structure.result.BIResult;
import com.solberix.foundation.api.structure.result.BITableResult;
import com.solberix.utils.AliasChecker;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.Optional;

public class GlobalExportExecutor extends AbstractDefaultNullFineWidgetVisitor<BIResult> {

    private final SXSSFWorkbook workBook;

    /**
     * A single checker serves the whole export and is passed to every widget executor created
     * below.
     */
    private final AliasChecker aliasChecker = new AliasChecker(1);

    public GlobalExportExecutor(SXSSFWorkbook workBook) {
        this.workBook = workBook;
        // createPOIFilesDirectory runs once here, before any visit writes to the workbook.
        FineExportUtils.createPOIFilesDirectory();
    }

    @Override
    public BITableResult visit(TableWidget widget) throws FineEngineException {
        // The cast assumes the engine returns a BITableResult for a table widget; any other result
        // type throws a ClassCastException.
        BITableResult tableResult = (BITableResult) getEngineExportResult(widget);
        TableWidgetExportExecutor tableWidgetExportExecutor = new TableWidgetExportExecutor(widget, aliasChecker, workBook);
        ExportWidgetBean exportWidgetBean = new ExportWidgetBean();
        exportWidgetBean.setWidget((WidgetBean) widget.getValue());
        // Only the result's node is passed here, not the whole result, unlike the detail visit.
        tableWidgetExportExecutor.createExcel(tableResult.getNode(), exportWidgetBean);
        return tableResult;
    }

    @Override
    public BIDetailResult visit(FineDetailWidget widget) throws FineEngineException {
        BIDetailResult detailTableResult = (BIDetailResult) getEngineExportResult(widget);
        DetailWidgetExportExecutor widgetExportExecutor = new DetailWidgetExportExecutor(widget, aliasChecker, workBook);
        ExportWidgetBean exportWidgetBean = new ExportWidgetBean();
        exportWidgetBean.setWidget((WidgetBean) widget.getValue());
        widgetExportExecutor.createExcel(detailTableResult, exportWidgetBean);
        return detailTableResult;
    }

    private BIResult getEngineExportResult(AbstractTableWidget widget) throws FineEngineException {
        // Every visit uses this method; VanChartWidget reaches it too, because it is a subtype of
        // AbstractTableWidget.
        Optional<BIResult> execute = DashboardCellCreator.widgetExecutor().getEngineExportResult(widget);
        // An empty Optional becomes a FineWidgetNoDataException that names the widget, so a widget
        // without data stops the visit before its executor is created.
        return execute.orElseThrow(() -> new FineWidgetNoDataException("widget result is null ！widget name is : " + widget.getWidgetName()));
    }

    @Override
    public BICrossTableResult visit(CrossTableWidget widget) throws FineEngineException {
        BICrossTableResult crossTableResult = (BICrossTableResult) getEngineExportResult(widget);
        CrossTableWidgetExportExecutor widgetExportExecutor = new CrossTableWidgetExportExecutor(widget, aliasChecker, workBook);
        ExportWidgetBean exportWidgetBean = new ExportWidgetBean();
        exportWidgetBean.setWidget((WidgetBean) widget.getValue());
        // The cross-table and chart executors take the workbook again as an argument, even though
        // their constructors already received it.
        widgetExportExecutor.createExcel(workBook, crossTableResult.getNode(), exportWidgetBean);
        return crossTableResult;
    }

    @Override
    public BIComplexGroupResult visit(VanChartWidget widget) throws FineEngineException {
        BIComplexGroupResult result = (BIComplexGroupResult) getEngineExportResult(widget);
        ExportWidgetBean exportWidgetBean = new ExportWidgetBean();
        exportWidgetBean.setWidget((WidgetBean) widget.getValue());
        // The chart is exported through a VanChartExportWidget wrapper whose settings are replaced
        // by getNoTotalSetting's result, while exportWidgetBean still carries the original
        // widget's bean.
        VanChartExportWidget exportWidget = new VanChartExportWidget(widget);
        exportWidget.setWidgetSetting(FineExportUtils.getNoTotalSetting(widget.getWidgetSettings()));
        VanChartWidgetExportExecutor widgetExportExecutor = new VanChartWidgetExportExecutor(exportWidget, aliasChecker, workBook);
        widgetExportExecutor.createExcel(workBook, result, exportWidgetBean);
        return result;
    }
}
