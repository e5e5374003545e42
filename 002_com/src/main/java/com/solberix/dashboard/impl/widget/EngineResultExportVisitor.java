/*
 * Turns an engine result into an Excel workbook for table, chart, cross-table and detail widgets,
 * as a visitor over those widget types. Each visit first runs the first matching registered export
 * exception handler, builds that type's export executor with the shared parameters, casts the
 * stored result to the type the executor reads, and wraps the workbook and file name in a
 * DefaultExcelResultAdapter. All but the chart visit also clear the bean's base64 first. Other
 * widget types get the inherited null.
 */
package com.solberix.dashboard.impl.widget;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.service.export.DefaultExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.chart.VanChartWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.cross.CrossTableWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.detail.DetailWidgetExportExecutor;
import com.solberix.dashboard.impl.service.export.exception.ExcelExportExceptionHandle;
import com.solberix.dashboard.impl.service.export.exception.ExportException;
import com.solberix.dashboard.impl.service.export.table.TableWidgetExportExecutor;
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
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.Optional;

/**
 * Extends the visitor raw, so the overrides can return ExcelResultAdapter, while callers going
 * through the raw visitor get an Object they must cast.
 */
public class EngineResultExportVisitor extends AbstractDefaultNullFineWidgetVisitor {
    private BIResult engineResult;
    private ExportWidgetBean exportWidgetBean;
    private ExportParameter parameters;

    /**
     * The result must be of the kind the visited widget's executor expects, since each visit casts
     * it without checking: BITableResult for tables, BIComplexGroupResult for charts,
     * BICrossTableResult for cross tables and BIDetailResult for details.
     */
    public EngineResultExportVisitor(ExportWidgetBean exportWidgetBean, BIResult engineResult, ExportParameter parameters) {
        this.engineResult = engineResult;
        this.exportWidgetBean = exportWidgetBean;
        this.parameters = parameters;
    }

    @Override
    public ExcelResultAdapter visit(TableWidget widget) throws FineEngineException {
        // Runs before any export work so a matching handler in ExcelExportExceptionHandle can act
        // on the widget first; if it returns normally the export continues.
        handleException((AbstractTableWidget) widget);
        removeBase64();
        //构建导出参数executor
        TableWidgetExportExecutor exportExecutor = new TableWidgetExportExecutor(widget);
        exportExecutor.setParameter(parameters);
        SXSSFWorkbook workbook = exportExecutor.getWorkBook(((BITableResult) engineResult).getNode(), createExportParameter());
        String fileName = exportExecutor.getExcelFileName();
        return new DefaultExcelResultAdapter(workbook, fileName);
    }

    @Override
    public ExcelResultAdapter visit(VanChartWidget widget) throws FineEngineException {
        handleException((AbstractTableWidget) widget);
        // Unlike the table visits, the chart path does not clear the bean's base64.
        VanChartExportWidget exportWidget = new VanChartExportWidget(widget);
        // The wrapper's settings come from getNoTotalSetting applied to the widget's own settings.
        exportWidget.setWidgetSetting(FineExportUtils.getNoTotalSetting(widget.getWidgetSettings()));
        VanChartWidgetExportExecutor exportExecutor = new VanChartWidgetExportExecutor(exportWidget);
        exportExecutor.setParameter(parameters);
        SXSSFWorkbook workbook = exportExecutor.getSXSSFWorkbook((BIComplexGroupResult) engineResult, createExportParameter());
        String fileName = exportExecutor.getExcelFileName();
        return new DefaultExcelResultAdapter(workbook, fileName);
    }

    @Override
    public ExcelResultAdapter visit(CrossTableWidget widget) throws FineEngineException {
        handleException((AbstractTableWidget) widget);
        removeBase64();
        //构建导出参数executor
        CrossTableWidgetExportExecutor exportExecutor = new CrossTableWidgetExportExecutor(widget);
        exportExecutor.setParameter(parameters);
        SXSSFWorkbook workbook = exportExecutor.getWorkBook(((BICrossTableResult) engineResult).getNode(), createExportParameter());
        String fileName = exportExecutor.getExcelFileName();
        return new DefaultExcelResultAdapter(workbook, fileName);
    }

    @Override
    public ExcelResultAdapter visit(FineDetailWidget widget) throws FineEngineException {
        handleException((AbstractTableWidget) widget);
        removeBase64();
        BIDetailResult detailTableResult = (BIDetailResult) engineResult;
        DetailWidgetExportExecutor exportExecutor = new DetailWidgetExportExecutor(widget);
        exportExecutor.setParameter(parameters);
        SXSSFWorkbook workbook = exportExecutor.getWorkBook(detailTableResult, createExportParameter());
        String fileName = exportExecutor.getExcelFileName();
        return new DefaultExcelResultAdapter(workbook, fileName);
    }


    private void handleException(AbstractTableWidget widget) throws FineEngineException {
        // Only the first handler whose isException accepts the widget runs; the list order in
        // ExcelExportExceptionHandle decides which one wins when several match.
        Optional<ExportException> exceptionOptional = ExcelExportExceptionHandle.INSTANCE.getExportExceptionList().stream().filter(x -> x.isException(widget)).findFirst();
        if (exceptionOptional.isPresent()) {
            exceptionOptional.get().handleException();
        }
    }

    /**
     * Returns the same parameter object given to the constructor, so executors receive it both
     * through setParameter and as the workbook argument.
     */
    public ExportParameter createExportParameter() {
        return parameters;
    }


    /**
     * Clears the base64 data on the shared export bean, which changes the bean for any later
     * holder of it too.
     */
    private void removeBase64() {
        exportWidgetBean.setBase64(null);
    }
}
