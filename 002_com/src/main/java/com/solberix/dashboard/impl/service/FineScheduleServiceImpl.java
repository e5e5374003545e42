/*
 * Schedule exports of a dashboard report to Excel, PDF or PNG. Each public method submits its work
 * to ScheduleExportService.INSTANCE and waits on the Future. A failure is logged and rethrown
 * inside the task. Every path follows the same steps. First it builds an ExportParameter from the
 * param JSON and the "username" map entry, then looks up the user and loads the report, updating
 * it if needed. It then builds a pool and a ScheduleExportBean and opens a
 * TemplateExportGenerator. Excel writes widget and picture sheets into a streaming workbook and
 * copies it out through a temp file. PNG and PDF both render one image, which is then written
 * directly or wrapped by PdfBuilder.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.service.FineScheduleService;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.helper.FineReportPoolBean;
import com.solberix.dashboard.impl.helper.FineReportPoolBeanCreator;
import com.solberix.dashboard.impl.helper.FineReportPoolFactory;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.ScheduleExportService;
import com.solberix.dashboard.impl.service.export.creator.FineReportExportManager;
import com.solberix.dashboard.impl.service.export.graphics.builder.DashboardImageBuilder;
import com.solberix.dashboard.impl.service.export.graphics.builder.DashboardImageBuilderImpl;
import com.solberix.dashboard.impl.service.export.graphics.builder.PdfBuilder;
import com.solberix.dashboard.impl.service.export.graphics.builder.ScheduleExportBean;
import com.solberix.dashboard.impl.service.export.graphics.builder.TemplateExportGenerator;
import com.solberix.dashboard.impl.service.export.utils.ExportI18nHelper;
import com.solberix.dashboard.impl.service.report.update.ReportUpdateHelper;
import com.solberix.utils.StringUtils;
import com.fr.decision.authority.data.User;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.core.type.TypeReference;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.third.org.apache.commons.collections4.MapUtils;
import com.fr.third.springframework.stereotype.Service;
import com.fr.third.v2.org.apache.poi.util.TempFile;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;
import com.fr.third.v2.org.apache.xmlbeans.impl.common.IOUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;

@Service
public class FineScheduleServiceImpl implements FineScheduleService {

    /**
     * This shared mapper is used only for the widget round trip in createScheduleExcel;
     * getExportAuth makes its own instance.
     */
    private static final ObjectMapper mapper = new ObjectMapper();


    @Override
    public void buildExcel(OutputStream out, String reportId, String param, Map<String, Object> map) throws Exception {
        // The export runs on the ScheduleExportService executor, and the caller blocks on get()
        // until it ends. Exceptions are logged inside the task and rethrown, so get() throws them
        // wrapped in an ExecutionException.
        Future<?> f = ScheduleExportService.INSTANCE.submit(() -> {
            try {
                build(out, reportId, param, map);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, e.getMessage());
                throw e;
            }
            return null;
        });
        f.get();
    }


    /**
     * The generator is closed before the sheet check and the write-out. Both sheet-building calls
     * need it open, so they stay inside the try block.
     */
    private void build(OutputStream out, String reportId, String param, Map<String, Object> map) throws Exception {
        FineReportExportManager exportManager = new FineReportExportManager();
        ReportBean reportBean = getReportBean(reportId);
        // A window of 100 means POI keeps at most 100 rows per sheet in memory and flushes older
        // rows to temporary files, which keeps large exports from holding every row.
        SXSSFWorkbook workBook = new SXSSFWorkbook(100);

        ExportParameter parameter = getExportParameter(param, map);
        // getUser stores the user on the parameter, so it must run after getExportParameter has
        // created that parameter.
        User user = getUser(map, parameter);

        ScheduleExportBean bean = createScheduleExportBean(exportManager, reportBean, parameter, user);
        try (TemplateExportGenerator generator = new TemplateExportGenerator(bean)) {
            createScheduleExcel(exportManager, workBook, parameter, generator);
            exportManager.createPictureSheet(generator, workBook);
        }
        checkExcelSheet(workBook);
        deleteTempFile(out, workBook);
    }

    private ScheduleExportBean createScheduleExportBean(FineReportExportManager exportManager, ReportBean reportBean, ExportParameter parameter, User user) throws Exception {
        // The pool is made from the report and user together with the export parameter, then
        // handed to the export manager along with the same three values.
        FineReportPoolBean poolBean = FineReportPoolBeanCreator.create(reportBean, user);
        FineReportPool pool = FineReportPoolFactory.createExportPool(poolBean, parameter);
        return exportManager.getScheduleExportBean(user, parameter, reportBean, pool);
    }

    private User getUser(Map<String, Object> map, ExportParameter parameter) throws Exception {
        // The name is read from the same "username" entry that getExportParameter already put on
        // the parameter, and it is passed on as is.
        User user = FineUserUtils.getUserByUserName(MapUtils.getString(map, "username"));
        parameter.setUser(user);
        return user;
    }

    private void createScheduleExcel(FineReportExportManager exportManager, SXSSFWorkbook workBook, ExportParameter parameter, TemplateExportGenerator generator) throws IOException {
        // The generator's widgets are written to JSON and read back as Map<String, WidgetBean>.
        // The sheet builder then gets newly deserialized WidgetBean objects keyed by the same
        // strings, not the generator's own instances.
        String widgetMap = mapper.writerFor(new TypeReference<Map<String, WidgetBean>>() {
        }).writeValueAsString(generator.getWidgets());
        Map<String, WidgetBean> widgetBeanMap = mapper.readValue(widgetMap, new TypeReference<Map<String, WidgetBean>>() {
        });
        exportManager.createScheduleExcelSheet(parameter, widgetBeanMap, workBook);
    }

    private void checkExcelSheet(SXSSFWorkbook workBook) {
        // The check runs after the widget sheets and the picture sheet are both created, so the
        // fallback sheet is added only when neither step produced one.
        if (workBook.getNumberOfSheets() == 0) {
            //如果sheet表个数等于0时，corn报表导出excel打开excel会出现异常
            workBook.createSheet(ExportI18nHelper.getExportDashboardPictureName());
        }
    }

    /**
     * The workbook is written to a temporary .xlsx file first, and that file is then copied to
     * out. Write or copy errors are thrown to the caller. The file is always deleted in finally,
     * and an IOException is thrown if the delete fails.
     */
    private void deleteTempFile(OutputStream out, SXSSFWorkbook workBook) throws IOException {
        File tmplFile = null;
        try {
            tmplFile = TempFile.createTempFile("poi-sxssf-template-temp", ".xlsx");
            try (FileOutputStream outputStream = new FileOutputStream(tmplFile)) {
                FineExportUtils.doExport(workBook, outputStream);
            }
            try (FileInputStream inputStream = new FileInputStream(tmplFile)) {
                IOUtil.copyCompletely(inputStream, out);
            }
        } finally {
            // tmplFile is still null only if createTempFile threw. A failed delete throws from
            // finally, and that IOException replaces any exception already thrown by the write or
            // the copy.
            if (tmplFile != null && !tmplFile.delete()) {
                throw new IOException("Could not delete temporary file after processing: " + tmplFile);
            }
        }
    }

    private ReportBean getReportBean(String reportId) throws Exception {
        // Only a present report goes on. updateIfNeed may return a different bean, and its result
        // is what the export uses.
        Optional<ReportBean> reportBeanByReportId = DashboardCellCreator.reportBean().getReportBeanByReportId(reportId);
        ReportBean reportBean = null;
        if (reportBeanByReportId.isPresent()) {
            ReportUpdateHelper reportUpdateHelper = new ReportUpdateHelper();
            reportBean = reportBeanByReportId.get();
            reportBean = reportUpdateHelper.updateIfNeed(reportBean);
            return reportBean;
        } else {
            // The message joins the localized absent-report text with the requested id, for
            // example ": r42" appended for id r42.
            throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent_Without_ReportID") + ": " + reportId);
        }
    }


    @Override
    public void buildPdf(OutputStream out, String reportId, String param, Map<String, Object> map) throws Exception {

        // This uses the same submit-and-wait pattern as buildExcel: the task logs and rethrows,
        // and get() surfaces the failure wrapped in an ExecutionException.
        Future<?> f = ScheduleExportService.INSTANCE.submit(() -> {
            try {
                buildPdfTask(out, reportId, param, map);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, e.getMessage());
                throw e;
            }
            return null;
        });
        f.get();

    }

    @Override
    public void buildPNG(OutputStream out, String reportId, String param, Map<String, Object> map) throws Exception {
        Future<?> f = ScheduleExportService.INSTANCE.submit(() -> {
            try {
                BufferedImage bi = buildImage(reportId, param, map);
                // Nothing is written to out when building the image fails, because the error is
                // logged and rethrown.
                ImageIO.write(bi, "png", out);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, e.getMessage());
                throw e;
            }
            return null;
        });
        f.get();
    }

    private void buildPdfTask(OutputStream out, String reportId, String param, Map<String, Object> map) throws Exception {
        // The PDF is built from the same single dashboard image that buildPNG writes, then
        // PdfBuilder writes it to out.
        BufferedImage bufferedImage = buildImage(reportId, param, map);
        PdfBuilder pdfBuilder = new PdfBuilder();
        pdfBuilder.build(bufferedImage, out);
    }

    private BufferedImage buildImage(String reportId, String param, Map<String, Object> map) throws Exception {
        ExportParameter parameter = getExportParameter(param, map);
        User user = getUser(map, parameter);

        FineReportExportManager exportManager = new FineReportExportManager();
        ReportBean reportBean = getReportBean(reportId);

        ScheduleExportBean scheduleExportBean = createScheduleExportBean(exportManager, reportBean, parameter, user);
        // The image is returned from inside try-with-resources, so the generator is closed after
        // build finishes and before the caller gets the image.
        try (TemplateExportGenerator generator = new TemplateExportGenerator(scheduleExportBean)) {
            DashboardImageBuilder dashboardImageBuilder = new DashboardImageBuilderImpl();
            return dashboardImageBuilder.build(generator);
        }
    }

    private AuthFilterBean getExportAuth(String param) {
        AuthFilterBean authFilterBean = null;
        // A null or empty param leaves the filter null. A parse error is logged and also yields
        // null, so the export carries on with no auth filter and does not fail.
        if (StringUtils.isNotEmpty(param)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                authFilterBean = mapper.readValue(param, AuthFilterBean.class);
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return authFilterBean;
    }


    private ExportParameter getExportParameter(String param, Map<String, Object> map) {
        AuthFilterBean authFilterBean = getExportAuth(param);
        ExportParameter parameter = new ExportParameter();
        String userName = MapUtils.getString(map, "username");
        parameter.setUserName(userName);
        parameter.setAuthFilterBean(authFilterBean);
        return parameter;
    }

}
