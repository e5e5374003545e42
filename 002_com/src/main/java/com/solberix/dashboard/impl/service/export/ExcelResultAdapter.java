/*
 * Contract for an Excel export result: it exposes the streaming workbook and its file name, and
 * writes the file to an HTTP response.
 */
package com.solberix.dashboard.impl.service.export;

import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ExcelResultAdapter {
    SXSSFWorkbook getSXSSFWorkbook();

    String getFileName();

    void export(HttpServletRequest req, HttpServletResponse res) throws Exception;
}
