/*
 * Pairs a finished streaming workbook with a file name. export passes both, together with the
 * servlet request and response, to FineExportUtils.doExport, and any exception it throws
 * propagates to the caller.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds an SXSSFWorkbook and its file name and exports it as excel.
 */
public class DefaultExcelResultAdapter implements ExcelResultAdapter {
    private SXSSFWorkbook workbook;
    private String fileName;

    /**
     * Neither argument is checked for null here.
     */
    public DefaultExcelResultAdapter(SXSSFWorkbook workbook, String fileName) {
        this.workbook = workbook;
        this.fileName = fileName;
    }

    @Override
    public SXSSFWorkbook getSXSSFWorkbook() {
        return workbook;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void export(HttpServletRequest req, HttpServletResponse res) throws Exception {
        FineExportUtils.doExport(fileName, workbook, req, res);
    }
}
