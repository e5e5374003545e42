/*
 * Contract for exporting one widget's result of type K to an SXSSF workbook. It covers building or
 * initialising a workbook, the file name, the sum-row and list-form options, and adding the
 * widget's filter and picture parts.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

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

    boolean isShowChildRowSum();

    void setShowChildRowSum(boolean showChildRowSum);

    boolean isListForm();

    void setListForm(boolean listForm);

    String getSumRowText();

    void setSumRowText(String sumRowText);

    void initWorkbook();

    void initWorkbook(SXSSFWorkbook workbook);

    int createExportWidgetFilter(SXSSFWorkbook workBook, ExportWidgetBean exportWidgetBean);

    void createExportWidgetPic(SXSSFWorkbook workbook, ExportWidgetBean exportWidgetBean);
}
