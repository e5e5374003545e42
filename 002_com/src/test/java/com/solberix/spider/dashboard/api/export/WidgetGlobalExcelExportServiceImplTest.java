/*
 * Exports a dashboard's widgets as an Excel workbook and inspects the result. An admin user and a
 * "sales" report are created through DashboardTestSupport. A region table widget is added to the
 * report, and the report is saved. The export service then runs against a request carrying the
 * report id, name and widgets as JSON, writing into an in-memory response. The body is parsed as
 * XLSX, and the first sheet must show the expected region values.
 */
package com.solberix.spider.dashboard.api.export;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.impl.service.DashboardTestSupport;
import com.solberix.dashboard.impl.service.FineWidgetExecutorServiceImplTest;
import com.solberix.foundation.api.service.context.BaseContext;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.third.fasterxml.jackson.core.type.TypeReference;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Sheet;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import static org.junit.Assert.assertTrue;

public class WidgetGlobalExcelExportServiceImplTest {

    @Test
    public void theDashboardsWidgetsAreExportedToAnExcelWorkbook() throws Exception {
        User admin = DashboardTestSupport.admin();
        ReportIndex report = DashboardTestSupport.report(admin, "sales", null);
        TableWidgetBean widget = FineWidgetExecutorServiceImplTest.regionTable();
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        ReportBean bean = dashboards.getReportById(report.getId());
        // The widget goes into the report's widget map under its wid, and the report is saved
        // before exporting.
        bean.getWidgets().put(widget.getWid(), widget);
        dashboards.saveReport(bean, admin);

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Request parameters are given as name/value pairs. The widgets map is written as JSON
        // through a TypeReference, so its values are typed as WidgetBean.
        new WidgetGlobalExcelExportServiceImpl(DashboardTestSupport.request(admin, "form", "true", "reportId", report.getId(),
                "reportName", "sales", "widgets", new ObjectMapper().writerFor(new TypeReference<Map<String, WidgetBean>>() {
                }).writeValueAsString(bean.getWidgets())),
                DashboardTestSupport.response(body), report.getId(), BaseContext.getCurrent()).export();

        // Parses the response bytes with POI; try-with-resources closes the workbook.
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(body.toByteArray()))) {
            Sheet sheet = workbook.getSheetAt(0);
            StringBuilder cells = new StringBuilder();
            // Joins every cell's text with '|' in row order, so a check like "north|6.5|" means a
            // north cell directly followed by a 6.5 cell.
            sheet.forEach(row -> row.forEach(cell -> cells.append(cell.toString()).append('|')));
            // The full cell text is the failure message, so a failed check prints what was
            // exported.
            assertTrue(cells.toString(), cells.toString().contains("north|6.5|"));
            assertTrue(cells.toString(), cells.toString().contains("south|7"));
        }
    }
}
