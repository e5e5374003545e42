package com.solberix.dashboard.impl.service.export;

import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Builds a workbook for one widget from result type K and supplies the file name for the download.
 */
public interface WidgetExportExecutor<T, K> {
    /**
     * 获取Workbook
     *
     * @return workbook
     * @throws Exception
     */
    SXSSFWorkbook getWorkBook(K result, ExportParameter exportParameter) throws Exception;


    /**
     * 获取文件名
     *
     * @return 文件名
     */
    String getExcelFileName();
}
