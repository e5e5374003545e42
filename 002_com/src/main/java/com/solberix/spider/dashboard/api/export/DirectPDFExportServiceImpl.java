/*
 * Exports a report as a PDF. The widgets posted in the request are rendered by a template
 * generator into one dashboard image, and PdfBuilder writes that image to the response. export
 * checks export rights for the user resolved at construction, reloads the report bean, and
 * rebuilds the report pool and the schedule export bean. It writes through getOutputStream, which
 * sets the PDF headers first.
 */
package com.solberix.spider.dashboard.api.export;

import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.helper.FineReportPoolBeanCreator;
import com.solberix.dashboard.impl.helper.FineReportPoolFactory;
import com.solberix.dashboard.impl.service.export.ExportHandleUtils;
import com.solberix.dashboard.impl.service.export.ExportType;
import com.solberix.dashboard.impl.service.export.graphics.builder.DashboardImageBuilder;
import com.solberix.dashboard.impl.service.export.graphics.builder.DashboardImageBuilderImpl;
import com.solberix.dashboard.impl.service.export.graphics.builder.PdfBuilder;
import com.solberix.dashboard.impl.service.export.graphics.builder.TemplateExportGenerator;
import com.solberix.exception.EngineException;
import com.solberix.foundation.api.service.context.BaseContext;
import com.solberix.utils.CollectionUtils;
import com.fr.decision.authority.data.User;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DirectPDFExportServiceImpl extends AbstractDirectExportService {

    /**
     * Read from the request once at construction; the image shows its widgets, not the report's
     * stored ones.
     */
    private final GlobalExportWidgetBean exportWidgetBean;

    /**
     * Own copy of the report bean. export assigns it before getOutputStream reads its name.
     */
    private ReportBean reportBean;

    public DirectPDFExportServiceImpl(HttpServletRequest req, HttpServletResponse res, String reportId, BaseContext baseContext) throws Exception {
        super(req, res, reportId, baseContext);
        this.exportWidgetBean = FineExportUtils.getGlobalExportWidgetBean(req);
    }

    @Override
    public void export() throws Exception {
        if (FineExportUtils.hasExportAuth(req, this.user.getId())){
            DashboardImageBuilder dashboardImageBuilder = new DashboardImageBuilderImpl();
            User user = getUser();
            // Fetched again by id, bypassing the base cache, so the file name and the schedule
            // export bean come from a fresh lookup.
            reportBean = getReportBean(reportId);
            FineReportPool reportPool = FineReportPoolFactory.create(FineReportPoolBeanCreator.create(req, reportBean, user));
            scheduleExportBean = exportManager.getScheduleExportBean(getUser(), getExportParameter(), reportBean, reportPool);
            // try-with-resources closes the generator after the PDF is written, and also when
            // image building throws.
            try (TemplateExportGenerator generator = new TemplateExportGenerator(scheduleExportBean, exportWidgetBean.getWidgets())){
                BufferedImage bufferedImage = dashboardImageBuilder.build(generator);
                PdfBuilder pdfBuilder = new PdfBuilder();
                pdfBuilder.build(bufferedImage, getOutputStream());
            }
        }else {
            res.setStatus(401);
        }
    }

    @Override
    protected OutputStream getOutputStream() {
        try{
            // The name is the report name, or "export" when that is null, then encoded for the
            // requesting client before the download headers are set.
            String pdfName = CollectionUtils.firstNotNull(reportBean.getReportName(), "export");
            pdfName = FineExportUtils.getEncodedFileName(pdfName, req);
            // 设置pdf的名称以及下载的提示框并且区别于excel
            FineExportUtils.setPDFContent(res, pdfName, false);
            return ExportHandleUtils.handleOutputStream(res.getOutputStream(), ExportType.GLOBAL_PDF);
        } catch (UnsupportedEncodingException e){
            throw new EngineException("UnsupportedEncodingException ", e);
        } catch (IOException e){
            throw new EngineException("IOException", e);
        }
    }

    @Override
    public SXSSFWorkbook getWorkBook() {
        return null;
    }

    @Override
    public void setWorkBook(SXSSFWorkbook workBook) {

    }
}
