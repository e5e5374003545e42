/*
 * Fallback handler for failed Excel exports that turns any exception into a downloadable xlsx
 * instead of the requested file. handle writes two sheets, "error" holding the exception message
 * and "detail_error" holding the full stack trace, then streams the workbook to the response. The
 * two tip methods are protected so subclasses can change the text. It accepts every exception and
 * reports the largest order value, which under Spring's Ordered convention places it last among
 * ordered handlers.
 */
package com.solberix.dashboard.impl.service.export.exception;

import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.third.springframework.core.Ordered;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Cell;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Row;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Sheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 这个类为excel导出默认的异常处理，抛到最后的异常，都会经过此类
 */
public class DefaultExportExceptionHandler implements ExportExceptionHandler, Ordered {

    private static final String ERROR_NAME = "error";

    private static final String DETAIL_ERROR_SHEET = "detail_error";

    @Override
    public boolean accept(HttpServletRequest req, Exception exception) {
        // Accepting everything is what makes this the catch-all: any container that reaches it
        // will not rethrow.
        return true;
    }

    @Override
    public void handle(HttpServletRequest req, HttpServletResponse res, Exception exception) {
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        try {
            // Response headers are set before anything is written, with "error" as the download
            // name.
            FineExportUtils.setExcel2007Content(res, ERROR_NAME);
            String tip = this.getSummaryErrorTip(req, res, exception);
            SXSSFSheet sheet = workbook.createSheet(ERROR_NAME);
            this.setFirstCell(sheet, tip);
            tip = this.getDetailErrorTip(req, res, exception);
            sheet = workbook.createSheet(DETAIL_ERROR_SHEET);
            this.setFirstCell(sheet, tip);
            workbook.write(res.getOutputStream());
            res.getOutputStream().flush();
        } catch (Exception e) {
            // A failure while building or writing the error workbook is logged and swallowed, so
            // no second exception leaves this method.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            // Disposing releases the temporary files SXSSF keeps on disk, whether or not writing
            // succeeded.
            workbook.dispose();
        }
    }

    private void setFirstCell(Sheet sheet, String value) {
        Row row = sheet.createRow(0);
        Cell cell = row.createCell(0);
        cell.setCellValue(value);
    }

    protected String getSummaryErrorTip(HttpServletRequest req, HttpServletResponse res, Exception exception) {
        return exception.getMessage();
    }

    /**
     * The stack trace is printed into a string so it fits in a single cell.
     */
    protected String getDetailErrorTip(HttpServletRequest req, HttpServletResponse res, Exception exception) {
        StringWriter sw = new StringWriter();
        exception.printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }

    @Override
    public int getOrder() {
        return Integer.MAX_VALUE;
    }
}
