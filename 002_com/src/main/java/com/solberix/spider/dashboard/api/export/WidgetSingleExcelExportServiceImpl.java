/*
 * Exports one widget, posted in the request, as an Excel workbook. getWorkBook gets the data
 * workbook from the widget executor service's adapter. When the widget asks for a dashboard
 * picture, it also merges the widget into the report's widgets, rebuilds the schedule export bean
 * with the widget id in the pool config, and adds a picture sheet. export checks export rights,
 * reuses the adapter from getWorkBook or wraps a workbook set from outside, writes it, and passes
 * failures to the exception handler container.
 */
package com.solberix.spider.dashboard.api.export;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.helper.FineReportPoolBeanCreator;
import com.solberix.dashboard.impl.helper.FineReportPoolFactory;
import com.solberix.dashboard.impl.service.export.DefaultExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.exception.ExcelOutOfMaxCellHandler;
import com.solberix.dashboard.impl.service.export.exception.ExportExceptionHandler;
import com.solberix.dashboard.impl.service.export.exception.ExportExceptionHandlerContainer;
import com.solberix.dashboard.impl.service.export.graphics.builder.TemplateExportGenerator;
import com.solberix.foundation.api.service.context.BaseContext;
import com.solberix.utils.CollectionUtils;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WidgetSingleExcelExportServiceImpl extends AbstractDirectExportService {

    private final ExportExceptionHandlerContainer<Exception> handler = new ExportExceptionHandlerContainer<>(req, res, CollectionUtils.list(new ExportExceptionHandler[]{new ExcelOutOfMaxCellHandler()}));
    private final ExportWidgetBean exportWidgetBean;
    private final WidgetBean widgetBean;
    private SXSSFWorkbook workbook;
    private ExcelResultAdapter adapter;

    public WidgetSingleExcelExportServiceImpl(HttpServletRequest req, HttpServletResponse res, String reportId, BaseContext baseContext) throws Exception {
        super(req, res, reportId, baseContext);
        // Runs after the base init, so init saw a null widgetId. From here on, widgetId is the
        // posted widget's id and widgetBean is that widget.
        this.exportWidgetBean = FineExportUtils.getExportWidgetBean(req);
        this.widgetId = exportWidgetBean.getWidget().getWid();
        this.widgetBean = exportWidgetBean.getWidget();
    }

    @Override
    public void export() throws Exception {
        if (FineExportUtils.hasExportAuth(req, user.getId())){
            try{
                // getWorkBook also assigns adapter, which the export call below then uses.
                if (workbook == null){
                    workbook = getWorkBook();
                } else {
                    // A workbook stored through setWorkBook has no adapter yet, so one is created
                    // with the report name, or "export" when that is null.
                    String excelName = CollectionUtils.firstNotNull(reportBean.getReportName(), "export");
                    adapter = new DefaultExcelResultAdapter(workbook, excelName);
                }
                adapter.export(req, res);
            }catch (Exception e){
                // Any exception goes to the handler container rather than to the caller.
                handler.handle(e);
            }
        }else {
            res.setStatus(401);
        }
    }

    @Override
    public ExportParameter getExportParameter() throws Exception {
        // Unlike the base method, nothing is cached. Each call creates a new parameter from the
        // posted export widget bean, the current user field and the request parameters.
        ExportParameter exportParameter = new ExportParameter(exportWidgetBean);
        Parameters parameters = FineDashBoardUtils.getParameterFromRequest(req);
        exportParameter.setUser(user);
        exportParameter.setParameters(parameters);
        return exportParameter;
    }

    @Override
    public SXSSFWorkbook getWorkBook() throws Exception {
        // Without export rights, returns null and builds nothing.
        if (FineExportUtils.hasExportAuth(req, user.getId())){
            ExportParameter exportParameter = getExportParameter();
            adapter = widgetExecutorService.getExcelWidgetDataAdapter(exportParameter);
            workbook = adapter.getSXSSFWorkbook();
            if (FineDashBoardUtils.isExportDashboardPicture(widgetBean)){
                ReportBean reportBean = exportManager.getExportReportBeanByReportId(reportId, widgetId);
                Map<String, WidgetBean> widgetBeanMap = new HashMap<>();
                // The posted widget is put under its id into the export report bean's widget map,
                // replacing any stored widget with that id. The merged map is then copied and deep
                // cloned for the generator.
                reportBean.getWidgets().put(widgetId, widgetBean);
                widgetBeanMap.putAll(reportBean.getWidgets());
                Map<String, WidgetBean> cloneWidgetMap = getCloneWidgetBeanMap(widgetBeanMap);
                FineReportPool reportPool = FineReportPoolFactory.create(FineReportPoolBeanCreator.create(req, reportBean, this.user));
                // The widget id is added to the pool config before the schedule export bean is
                // rebuilt from this pool.
                reportPool.getConfPool().put("widgetId", widgetId);
                scheduleExportBean = exportManager.getScheduleExportBean(getUser(), getExportParameter(), reportBean, reportPool);
                // try-with-resources closes the generator once the picture sheet is in the
                // workbook.
                try (TemplateExportGenerator generator = new TemplateExportGenerator(scheduleExportBean, cloneWidgetMap)){
                    exportManager.createPictureSheet(generator, workbook);
                }

            }
            return workbook;
        }
        return null;
    }

    @Override
    public void setWorkBook(SXSSFWorkbook workBook) throws Exception {
        this.workbook = workBook;
    }

}
