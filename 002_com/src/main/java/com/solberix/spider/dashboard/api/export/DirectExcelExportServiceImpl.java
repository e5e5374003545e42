/*
 * Exports a whole report, or one widget of it, as an Excel workbook written to the servlet
 * response. getWorkBook builds a template generator from the schedule export bean and copies its
 * widgets into data sheets. It copies either all widgets, or the chosen widget plus those whose
 * type passes isController, then adds a picture sheet and closes the generator. export checks
 * export rights, builds any missing workbook, bean or parameter, and hands the workbook to
 * DefaultExcelResultAdapter under the report name.
 */
package com.solberix.spider.dashboard.api.export;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.dashboard.impl.service.export.DefaultExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.graphics.builder.TemplateExportGenerator;
import com.solberix.foundation.api.service.context.BaseContext;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.general.IOUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.io.IOException;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DirectExcelExportServiceImpl extends AbstractDirectExportService {

    /**
     * Report id, name and widgets of the exported report; export takes the file name from it.
     */
    private GlobalExportWidgetBean bean;

    private ExportParameter parameter;

    private SXSSFWorkbook workbook;

    private TemplateExportGenerator generator;


    public DirectExcelExportServiceImpl(HttpServletRequest req, HttpServletResponse res, String reportId, BaseContext baseContext) throws Exception {
        super(req, res, reportId, baseContext);
    }

    public DirectExcelExportServiceImpl(HttpServletRequest req, HttpServletResponse res, String reportId, String widgetId, BaseContext baseContext) throws Exception {
        super(req, res, reportId, widgetId, baseContext);
    }

    @Override
    public SXSSFWorkbook getWorkBook() throws Exception {
        try {
            ReportBean reportBean = getReportBean();
            // buildWorkBook and buildPicture both use this generator, and the finally block closes
            // it, so both must run inside this try.
            generator = new TemplateExportGenerator(scheduleExportBean);
            bean = buildGlobalExportWidgetBean(reportBean);
            parameter = getExportParameter();
            if (bean != null) {
                workbook = buildWorkBook();
                buildPicture();
            } else {
                FineLoggerFactory.getLogger().error("build bean error!");
            }
        } finally {
            IOUtils.close(generator);
        }
        return workbook;
    }

    @Override
    public void setWorkBook(SXSSFWorkbook workbook) throws Exception {
        this.workbook = workbook;
    }

    @Override
    public void export() throws Exception {
        String userId = FineExportUtils.getUserId(req);
        if (FineExportUtils.hasExportAuth(req, userId)){
            // A workbook stored through setWorkBook is exported as it is. bean and parameter are
            // then still null and are rebuilt below so the file name can be read.
            if (workbook == null) {
                workbook = getWorkBook();
            }
            if (bean == null) {
                ReportBean reportBean = getReportBean();
                bean = buildGlobalExportWidgetBean(reportBean);
            }
            if (parameter == null) {
                parameter = getExportParameter();
            }
            // Uses the report name, or "export" when that name is null.
            String excelName = CollectionUtils.firstNotNull(bean.getReportName(), "export");
            ExcelResultAdapter adapter = new DefaultExcelResultAdapter(workbook, excelName);
            adapter.export(req, res);
        }else {
            // Callers without export rights get status 401, and nothing is written here.
            res.setStatus(401);
        }
    }

    @Override
    protected ReportBean getReportBean() throws Exception {
        ReportBean reportBean = null;
        // Without a widget id, the base lookup and its cache are used. With one, every call asks
        // the export manager again for the export report bean of that report and widget, so init
        // and getWorkBook each fetch it.
        if (StringUtils.isEmpty(widgetId)) {
            reportBean = super.getReportBean();
        } else {
            reportBean = exportManager.getExportReportBeanByReportId(reportId, widgetId);
        }
        return reportBean;
    }

    private GlobalExportWidgetBean buildGlobalExportWidgetBean(ReportBean reportBean) throws Exception {
        GlobalExportWidgetBean globalExportWidgetBean = new GlobalExportWidgetBean();
        globalExportWidgetBean.setWidgets(reportBean.getWidgets());
        globalExportWidgetBean.setReportId(reportId);
        globalExportWidgetBean.setReportName(reportBean.getReportName());
        return globalExportWidgetBean;
    }

    private SXSSFWorkbook buildWorkBook() throws IOException {
        // The streaming workbook keeps at most 100 rows per sheet in memory and flushes older rows
        // out.
        SXSSFWorkbook workBook = new SXSSFWorkbook(100);
        Map<String, WidgetBean> widgetBeanMap;
        if (StringUtils.isEmpty(widgetId)) {
            widgetBeanMap = generator.getWidgets();
        } else {
            // For a single-widget export, keeps the entry whose key equals widgetId plus every
            // widget for which isController holds. A report with one chart and two such widgets
            // therefore yields three entries.
            widgetBeanMap = generator.getWidgets().entrySet().stream().filter(x -> CompareUtils.isEqual(x.getKey(), widgetId)
                    || isController(x.getValue().getType())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        }
        // Sheets are built from a deep copy, so sheet creation can change the copies without
        // altering the generator's widget beans.
        Map<String, WidgetBean> stringWidgetBeanMap = getCloneWidgetBeanMap(widgetBeanMap);
        exportManager.createScheduleExcelSheet(exportParameter, stringWidgetBeanMap, workBook);
        return workBook;
    }

    /**
     * True for exactly the ten type codes listed; any other value, such as zero, gives false.
     */
    private boolean isController(int type) {
        return CompareUtils.isEqual(type, 0x0020) || CompareUtils.isEqual(type, 0x0021)
                || CompareUtils.isEqual(type, 0x0022) || CompareUtils.isEqual(type, 0x0023)
                || CompareUtils.isEqual(type, 0x0024) || CompareUtils.isEqual(type, 0x0025)
                || CompareUtils.isEqual(type, 0x0026) || CompareUtils.isEqual(type, 0x003b)
                || CompareUtils.isEqual(type, 0x003c) || CompareUtils.isEqual(type, 0x003d);
    }

    private void buildPicture() throws Exception {
        // Writes into the same workbook and needs the generator still open, which holds because
        // getWorkBook calls this before its finally block.
        exportManager.createPictureSheet(generator, workbook);
    }

}
