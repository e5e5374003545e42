/*
 * Exercises WidgetSingleExcelExportServiceImpl end to end. Each test builds an admin and a report
 * named sales through DashboardTestSupport, takes the region table widget, passes it as JSON in
 * the request parameters, and runs export into an in-memory response body. The bytes are then read
 * back as an XLSX workbook with POI and checked cell by cell.
 */
package com.solberix.spider.dashboard.api.export;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.impl.service.DashboardTestSupport;
import com.solberix.dashboard.impl.service.FineWidgetExecutorServiceImplTest;
import com.solberix.foundation.api.service.context.BaseContext;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Sheet;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WidgetSingleExcelExportServiceImplTest {

    /**
     * Stores the widget in the saved report first, then expects each region name next to its value
     * on the first sheet.
     */
    @Test
    public void aGroupTableIsExportedToAnExcelSheet() throws Exception {
        User admin = DashboardTestSupport.admin();
        ReportIndex report = DashboardTestSupport.report(admin, "sales", null);
        TableWidgetBean widget = FineWidgetExecutorServiceImplTest.regionTable();
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        // The widget is put under its wid and the report is saved as the admin, so the stored
        // report holds it before export runs.
        ReportBean bean = dashboards.getReportById(report.getId());
        bean.getWidgets().put(widget.getWid(), widget);
        dashboards.saveReport(bean, admin);

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Request parameters come as name and value pairs; the widget parameter is the Jackson
        // JSON of the same bean.
        new WidgetSingleExcelExportServiceImpl(DashboardTestSupport.request(admin, "form", "true", "reportId", report.getId(),
                "reportName", "sales", "widget", new ObjectMapper().writeValueAsString(widget)),
                DashboardTestSupport.response(body), report.getId(), BaseContext.getCurrent()).export();

        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(body.toByteArray()))) {
            Sheet sheet = workbook.getSheetAt(0);
            StringBuilder cells = new StringBuilder();
            // Appends every cell's text and a '|', row after row, so a cell and its right
            // neighbour read as, e.g., north|6.5|.
            sheet.forEach(row -> row.forEach(cell -> cells.append(cell.toString()).append('|')));
            assertTrue(cells.toString(), cells.toString().contains("north|6.5|"));
            // There is no trailing bar here, so a numeric cell printed as 7.0 still matches.
            assertTrue(cells.toString(), cells.toString().contains("south|7"));
        }
    }

    /**
     * The widget is not saved into the report here. The only added parameter is filterValue, a
     * group whose one child group has no children.
     */
    @Test
    public void aFilterGroupHoldingOnlyEmptyGroupsIsExported() throws Exception {
        User admin = DashboardTestSupport.admin();
        ReportIndex report = DashboardTestSupport.report(admin, "sales", null);
        TableWidgetBean widget = FineWidgetExecutorServiceImplTest.regionTable();

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new WidgetSingleExcelExportServiceImpl(DashboardTestSupport.request(admin, "form", "true", "reportId", report.getId(),
                "reportName", "sales", "widget", new ObjectMapper().writeValueAsString(widget),
                "filterValue", "[{\"type\":34,\"children\":[{\"type\":35,\"children\":[]}]}]"),
                DashboardTestSupport.response(body), report.getId(), BaseContext.getCurrent()).export();

        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(body.toByteArray()))) {
            // Expects the second sheet, index 1, to begin with the text and.
            assertEquals("and", workbook.getSheetAt(1).getRow(0).getCell(0).getStringCellValue());
        }
    }
}
