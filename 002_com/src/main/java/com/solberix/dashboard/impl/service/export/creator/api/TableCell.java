/*
 * Lets export code style and fill a written cell while still reaching the underlying streaming
 * cell when it needs more.
 */
package com.solberix.dashboard.impl.service.export.creator.api;

import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFCell;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFCellStyle;

/**
 * A cell of an exported table.
 */
public interface TableCell {
    SXSSFCell getCell();

    void setCellStyle(XSSFCellStyle cellStyle);

    void setCellValue(String value);
}
