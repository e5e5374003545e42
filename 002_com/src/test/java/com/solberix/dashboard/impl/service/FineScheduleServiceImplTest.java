/*
 * Covers the export paths of the schedule and dashboard export services. The Excel test stores a
 * dashboard holding the region table widget, builds a workbook for it in memory and reopens the
 * bytes with POI to count the sheets; a second test checks that an unknown dashboard id fails. The
 * PDF test turns a small generated PNG into base64, writes the adapter's output into an in-memory
 * response and checks the PDF header. With no image data, no adapter is returned.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineDashboardExportService;
import com.solberix.dashboard.api.service.FineScheduleService;
import com.solberix.dashboard.impl.service.export.PDFResultAdapter;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FineScheduleServiceImplTest {

    /**
     * The scheduled export takes the widgets as the chart renderer (a host program, absent here)
     * computes them, so without it the workbook is written with its placeholder sheet only.
     */
    @Test
    public void aScheduledExcelExportWritesAWorkbookUpToTheRenderer() throws Exception {
        User admin = DashboardTestSupport.admin();
        ReportIndex report = DashboardTestSupport.report(admin, "sales", null);
        TableWidgetBean widget = FineWidgetExecutorServiceImplTest.regionTable();
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        // buildExcel receives only the dashboard id, so the widget has to be saved into the stored
        // dashboard before the export can see it.
        ReportBean bean = dashboards.getReportById(report.getId());
        bean.getWidgets().put(widget.getWid(), widget);
        dashboards.saveReport(bean, admin);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The only parameter given is the admin's user name, under the key "username".
        DashboardTestSupport.service(FineScheduleService.class).buildExcel(out, report.getId(), null,
                Collections.singletonMap("username", admin.getUserName()));
        // Reopening the bytes as an XSSFWorkbook proves a readable .xlsx was written.
        // try-with-resources closes the workbook.
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray()))) {
            assertEquals(1, workbook.getNumberOfSheets());
        }
    }

    /**
     * For an unknown id, the failure reaches the caller wrapped in an ExecutionException.
     */
    @Test(expected = ExecutionException.class)
    public void aScheduledExportOfAnAbsentDashboardFails() throws Exception {
        User admin = DashboardTestSupport.admin();
        DashboardTestSupport.service(FineScheduleService.class).buildExcel(new ByteArrayOutputStream(), "absent", null,
                Collections.singletonMap("username", admin.getUserName()));
    }

    @Test
    public void theDashboardPictureIsExportedAsPdf() throws Exception {
        // the picture comes from the browser's renderer (the host), here a plain image
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 30 RGB image is enough, because only the presence of a PDF is checked, not
        // what it shows.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        GlobalExportWidgetBean exported = new GlobalExportWidgetBean();
        exported.setReportName("sales");
        exported.setBase64(Base64.getEncoder().encodeToString(png.toByteArray()));
        FineDashboardExportService service = DashboardTestSupport.service(FineDashboardExportService.class);
        PDFResultAdapter pdf = service.exportDashboardPdf(exported);
        // The PDF's name is taken from the report name set on the bean.
        assertEquals("sales", pdf.getPDFName());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        pdf.export(DashboardTestSupport.request(null), DashboardTestSupport.response(body));
        // Decoding the first five bytes as ISO-8859-1 maps each byte to one character, so the
        // "%PDF" signature can be compared as text.
        assertTrue(new String(body.toByteArray(), 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        exported.setBase64(null);
        // Without image data the service returns null rather than an adapter, so callers must
        // check for null.
        assertNull(service.exportDashboardPdf(exported));
    }
}
