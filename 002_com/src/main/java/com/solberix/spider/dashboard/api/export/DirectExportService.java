package com.solberix.spider.dashboard.api.export;

import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Export that writes its result to the HTTP response held by the implementation.
 */
public interface DirectExportService {

    /**
     * get SXSSFWorkbook
     *
     * @return workbook
     * @throws Exception
     */
    SXSSFWorkbook getWorkBook() throws Exception;

    /**
     * set workbook
     *
     * @param workBook workBook
     * @throws Exception
     */
    void setWorkBook(SXSSFWorkbook workBook) throws Exception;

    /**
     * export the result to the response
     */
    void export() throws Exception;
}
