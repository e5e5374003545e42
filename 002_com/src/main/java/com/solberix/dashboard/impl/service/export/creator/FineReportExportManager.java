/*
 * Loads reports and turns their table and chart widgets into Excel sheets, writing an error sheet
 * for a widget whose export fails instead of stopping. Widgets are visited in layout order. Each
 * one is checked for a missing table, prepared by a before-export visitor, and translated into a
 * runtime widget with authority and URL-parameter processing. It is then checked against the
 * registered engine export exceptions and handed to one shared GlobalExportExecutor. Global export
 * rethrows a cell-limit failure as FineExcelOutOfMaxCellException, while scheduled export only
 * records it. The class also renders the dashboard as an image for a picture sheet and assembles
 * schedule export beans.
 */
package com.solberix.dashboard.impl.service.export.creator;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.common.exception.execute.FineExcelOutOfMaxCellException;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.service.export.AuthFilterWidgetProcessor;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.FinePictureToSheetProcessor;
import com.solberix.dashboard.impl.service.export.GlobalExportExecutor;
import com.solberix.dashboard.impl.service.export.exception.ExcelExportExceptionHandle;
import com.solberix.dashboard.impl.service.export.exception.ExportException;
import com.solberix.dashboard.impl.service.export.exception.match.ExcelOutOfMaxCellMatcher;
import com.solberix.dashboard.impl.service.export.graphics.builder.DashboardImageBuilder;
import com.solberix.dashboard.impl.service.export.graphics.builder.DashboardImageBuilderImpl;
import com.solberix.dashboard.impl.service.export.graphics.builder.ScheduleExportBean;
import com.solberix.dashboard.impl.service.export.graphics.builder.TemplateExportGenerator;
import com.solberix.dashboard.impl.service.export.utils.ExportI18nHelper;
import com.solberix.dashboard.impl.service.report.update.ReportUpdateHelper;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.BeforeExportWidgetBeanVisitor;
import com.solberix.dashboard.impl.widget.visitor.DefaultBeanToWidget;
import com.solberix.dashboard.impl.widget.visitor.DefaultBeforeExportWidgetBeanVisitor;
import com.solberix.dashboard.impl.widget.visitor.TableAbsentChecker;
import com.solberix.dashboard.impl.widget.visitor.UrlParameterProcessor;
import com.solberix.dashboard.impl.widget.visitor.WidgetBeanToFineWidgetVisitor;
import com.solberix.utils.AliasChecker;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.RandomUtils;
import com.fr.decision.authority.data.User;
import com.fr.general.ComparatorUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Row;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Sheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class FineReportExportManager {

    /**
     * Returns the stored bean after updateIfNeed, which decides for itself whether to update. An
     * unknown id throws FineReportAbsentException with the localized message followed by the id.
     */
    protected ReportBean getReportBean(String reportId) throws Exception {
        Optional<ReportBean> reportBeanByReportId = DashboardCellCreator.reportBean().getReportBeanByReportId(reportId);
        if (reportBeanByReportId.isPresent()) {
            ReportUpdateHelper updateHelper = new ReportUpdateHelper();
            ReportBean reportBean = reportBeanByReportId.get();
            //内部判断，不用做判断直接更新
            reportBean = updateHelper.updateIfNeed(reportBean);
            return reportBean;
        }
        throw new FineReportAbsentException(InterProviderFactory.getProvider().
                getLocText("BI-Foundation_Report_Absent_Without_ReportID") + ": " + reportId);
    }

    /**
     * Trims the bean's widget map in place to the single widgetId; if that id is absent, no
     * widgets remain. The keys are collected first, so removal does not happen while the key set
     * is being streamed.
     */
    public ReportBean getExportReportBeanByReportId(String reportId, String widgetId) throws Exception {
        ReportBean reportBean = getReportBean(reportId);
        Set<String> keySet = reportBean.getWidgets().keySet()
                .stream().filter(x -> !ComparatorUtils.equals(x, widgetId)).collect(Collectors.toSet());
        keySet.forEach(reportBean.getWidgets()::remove);
        return reportBean;
    }

    public SXSSFWorkbook buildGlobalWorkBook(GlobalExportWidgetBean exportWidgetBean, ExportParameter exportParameter) throws FineExcelOutOfMaxCellException {
        // A streaming workbook with a row window of 100, so large exports do not keep every row in
        // memory.
        SXSSFWorkbook workBook = new SXSSFWorkbook(100);
        Map<String, WidgetBean> widgetBeanMap = exportWidgetBean.getWidgets();
        Map<String, WidgetBean> widgetBeanSortedMap = ReportWidgetsHelper.getSortedWidgetByBounds(widgetBeanMap);
        GlobalExportExecutor exportExecutor = new GlobalExportExecutor(workBook);
        // Error sheet names go through their own alias checker, separate from the executor's sheet
        // naming.
        AliasChecker errorNameChecker = new AliasChecker(1);
        if (CollectionUtils.isNotEmptyMap(widgetBeanSortedMap)) {
            Set<String> keys = widgetBeanSortedMap.keySet();
            BeforeExportWidgetBeanVisitor beforeExportWidgetBeanVisitor = new DefaultBeforeExportWidgetBeanVisitor(exportParameter.getUser());
            for (String key : keys) {
                long time = System.currentTimeMillis();
                WidgetBean widgetBean = widgetBeanSortedMap.get(key);
                // Widgets that are not tables or charts are skipped and produce no sheet.
                if (FineDashBoardUtils.isTableChartWidget(widgetBean)) {
                    try {
                        //空表做提醒 异常抛出
                        TableAbsentChecker.check(widgetBean);
                        widgetBean.accept(beforeExportWidgetBeanVisitor);
                        AbstractTableWidget<?> widget = getWidget(widgetBean, exportParameter);
                        Optional<ExportException> exception = getEngineExportException(widget);
                        if (exception.isPresent()) {
                            // The handler of the first matching registered exception runs before
                            // the executor sees the widget; anything it throws ends in the catch
                            // below.
                            exception.get().handleException();
                        }
                        // The shared executor appends this widget's sheets to the same workbook,
                        // in the sorted order.
                        widget.accept(exportExecutor);

                        FineLoggerFactory.getLogger().info("slice {} global export excel cost : {} ms by user : {} ",
                                widgetBean.getName(), System.currentTimeMillis() - time, widgetBean.getUserId());
                    } catch (Exception e) {
                        // Runs before logging, so a cell-limit failure aborts the whole export
                        // with no error sheet; any other failure is logged, gets an error sheet,
                        // and the loop goes on to the next widget.
                        handleOutOfMaxCell(e, widgetBean);
                        FineLoggerFactory.getLogger().error(e, e.getMessage());
                        // Example: a failing widget named "Sales" gets the safe-name alias of
                        // "Sales", and the error sheet becomes "Sales-ERROR".
                        String sheetName = errorNameChecker.getAlias(FineExportUtils.createSafeSheetName(widgetBean.getName()));
                        handleWorkBookException(workBook, sheetName, e);
                    }
                }
            }
        }
        return workBook;
    }

    private void handleOutOfMaxCell(Exception e, WidgetBean widgetBean) throws FineExcelOutOfMaxCellException {
        if (new ExcelOutOfMaxCellMatcher().isMatch(e)) {
            throw new FineExcelOutOfMaxCellException("Excel out of max row ! reportName : "
                    + widgetBean.getReportName() + ", widgetName : " + widgetBean.getName() + " !");
        }
    }

    private AbstractTableWidget<?> getWidget(WidgetBean bean, ExportParameter exportParameter) {
        Parameters urlParameters = Objects.isNull(exportParameter) ? new Parameters() : exportParameter.getParameters();
        AuthFilterWidgetProcessor<TableWidgetBean> processor = new AuthFilterWidgetProcessor<>(exportParameter);
        // The authority filter processor is registered before the URL parameter processor, and
        // translate applies them to the bean.
        return new DefaultBeanToWidget(new WidgetBeanToFineWidgetVisitor(exportParameter.getUser()))
                .addProcess(processor)
                .addProcess(new UrlParameterProcessor(urlParameters))
                .translate(bean);
    }

    private Optional<ExportException> getEngineExportException(AbstractTableWidget<?> widget) {
        // Picks the first exception in the registry's list order that claims this widget, or empty
        // if none does.
        return ExcelExportExceptionHandle.INSTANCE.getExportExceptionList().stream().filter(x -> x.isException(widget)).findFirst();
    }

    /**
     * Writes the full stack trace as text into the first cell of row 0 of the given sheet.
     */
    private void handleException(Sheet sheet, Exception exception) {
        StringWriter sw = new StringWriter();
        exception.printStackTrace(new PrintWriter(sw, true));
        String detailErrorTip = sw.toString();
        Row row = sheet.createRow(0);
        row.createCell(0).setCellValue(detailErrorTip);
    }

    /**
     * Runs the same per-widget steps as buildGlobalWorkBook but writes into the caller's workbook.
     * It returns early on an empty map and never escalates cell-limit failures.
     */
    public void createScheduleExcelSheet(ExportParameter parameter, Map<String, WidgetBean> widgetBeanMap, SXSSFWorkbook workBook) {
        Map<String, WidgetBean> widgetBeanSortedMap = ReportWidgetsHelper.getSortedWidgetByBounds(widgetBeanMap);
        if (CollectionUtils.isEmptyMap(widgetBeanSortedMap)) {
            return;
        }
        GlobalExportExecutor executor = new GlobalExportExecutor(workBook);
        BeforeExportWidgetBeanVisitor beforeExportWidgetBeanVisitor = new DefaultBeforeExportWidgetBeanVisitor(parameter.getUser());
        AliasChecker errorNameChecker = new AliasChecker(1);
        for (String key : widgetBeanSortedMap.keySet()) {
            long time = System.currentTimeMillis();
            WidgetBean widgetBean = widgetBeanSortedMap.get(key);
            if (FineDashBoardUtils.isTableChartWidget(widgetBean)) {
                try {
                    //空表做提醒 异常抛出
                    TableAbsentChecker.check(widgetBean);
                    widgetBean.accept(beforeExportWidgetBeanVisitor);
                    AbstractTableWidget<?> widget = getWidget(widgetBean, parameter);
                    Optional<ExportException> exception = getEngineExportException(widget);
                    if (exception.isPresent()) {
                        exception.get().handleException();
                    }
                    widget.accept(executor);
                    FineLoggerFactory.getLogger().info("slice {} global export excel cost : {} ms by user : {} ",
                            widgetBean.getName(), System.currentTimeMillis() - time, widgetBean.getUserId());
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e, e.getMessage());
                    String sheetName = errorNameChecker.getAlias(FineExportUtils.createSafeSheetName(widgetBean.getName()));
                    handleWorkBookException(workBook, sheetName, e);
                }
            }
        }
    }

    private void handleWorkBookException(SXSSFWorkbook workBook, String sheetName, Exception e) {
        // The "-ERROR" suffix sets failure sheets apart from normal export sheets.
        Sheet errorSheet = workBook.createSheet(sheetName + "-ERROR");
        handleException(errorSheet, e);
    }

    public BufferedImage getPDFImage(TemplateExportGenerator generator) throws Exception {
        DashboardImageBuilder builder = new DashboardImageBuilderImpl();
        return builder.build(generator);
    }

    /**
     * The sheet is created before the image is rendered, so if rendering throws, an empty picture
     * sheet stays in the workbook.
     */
    public void createPictureSheet(TemplateExportGenerator generator, SXSSFWorkbook workBook) throws Exception {
        SXSSFSheet sheet = workBook.createSheet(ExportI18nHelper.getExportDashboardPictureName());
        BufferedImage image = this.getPDFImage(generator);
        FinePictureToSheetProcessor export = new FinePictureToSheetProcessor(workBook, sheet);
        // The processor converts the image to bytes and derives from the image the region it
        // occupies on the sheet.
        export.addSheetPicture(export.getBytesFromImage(image), export.getRegion(image));
    }

    public ScheduleExportBean getScheduleExportBean(User user, ExportParameter parameter, ReportBean reportBean, FineReportPool pool) {
        // Each bean gets a fresh random UUID as its stamp id, so two schedule beans never share
        // one from this call.
        String stampId = RandomUtils.getUUID();
        ScheduleExportBean bean = new ScheduleExportBean();
        bean.setUser(user);
        bean.setParameter(parameter);
        bean.setReportBean(reportBean);
        bean.setStampId(stampId);
        bean.setPool(pool);
        return bean;
    }

}
