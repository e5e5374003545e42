/*
 * Exports the widgets posted in the request as a global Excel workbook. getWorkBook builds the
 * data sheets through the export manager. A template generator over deep copies of the same
 * widgets then adds a picture sheet and is closed afterwards. export checks export rights, builds
 * the workbook unless one was set, writes it under the report name, and routes any failure to the
 * exception handler container.
 */
package com.solberix.spider.dashboard.api.export;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.service.export.DefaultExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.exception.ExcelOutOfMaxCellHandler;
import com.solberix.dashboard.impl.service.export.exception.ExportExceptionHandler;
import com.solberix.dashboard.impl.service.export.exception.ExportExceptionHandlerContainer;
import com.solberix.dashboard.impl.service.export.graphics.builder.TemplateExportGenerator;
import com.solberix.foundation.api.service.context.BaseContext;
import com.solberix.utils.CollectionUtils;
import com.fr.general.IOUtils;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WidgetGlobalExcelExportServiceImpl extends AbstractDirectExportService {

    /**
     * Field initializers run after the super constructor returns, so req and res are already set
     * here. The container is given only ExcelOutOfMaxCellHandler.
     */
    private final ExportExceptionHandlerContainer<Exception> handler = new ExportExceptionHandlerContainer<>(req, res, CollectionUtils.list(new ExportExceptionHandler[]{new ExcelOutOfMaxCellHandler()}));
    private SXSSFWorkbook workbook;
    private ExcelResultAdapter adapter;
    private TemplateExportGenerator generator;

    public WidgetGlobalExcelExportServiceImpl(HttpServletRequest req, HttpServletResponse res, String reportId, BaseContext baseContext) throws Exception {
        super(req, res, reportId, baseContext);
    }


    @Override
    public void export() throws Exception {
        if (FineExportUtils.hasExportAuth(req, user.getId())){
            try{
                if (workbook == null){
                    workbook = getWorkBook();
                }
                // reportBean is the one loaded by the base init, so the name comes from the stored
                // report, not from the request.
                String excelName = CollectionUtils.firstNotNull(reportBean.getReportName(), "export");
                adapter = new DefaultExcelResultAdapter(workbook, excelName);
                adapter.export(req, res);
            } catch (Exception e){
                handler.handle(e);
            }
        }else {
            res.setStatus(401);
        }
    }

    @Override
    public SXSSFWorkbook getWorkBook() throws Exception {
        SXSSFWorkbook workbook;
        try {
            GlobalExportWidgetBean exportWidgetBean = FineExportUtils.getGlobalExportWidgetBean(req);
            Map<String, WidgetBean> cloneWidgetBeanMap = getCloneWidgetBeanMap(exportWidgetBean.getWidgets());
            // A fresh parameter with no widget id is used instead of the cached base one; it
            // carries the user and the request parameters.
            ExportParameter exportParameter = new ExportParameter();
            exportParameter.setUser(user);
            exportParameter.setParameters(FineDashBoardUtils.getParameterFromRequest(req));
            workbook = exportManager.buildGlobalWorkBook(exportWidgetBean, exportParameter);
            // buildGlobalWorkBook received the request bean itself, while the generator gets the
            // cloned map, so picture rendering works on separate copies.
            generator = new TemplateExportGenerator(scheduleExportBean, cloneWidgetBeanMap);
            exportManager.createPictureSheet(generator, workbook);
        } finally {
            // Closes the generator whether or not the picture sheet was created.
            IOUtils.close(generator);
        }
        return workbook;
    }

    @Override
    public void setWorkBook(SXSSFWorkbook workBook) throws Exception {
        this.workbook = workBook;
    }
}
