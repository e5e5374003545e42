/*
 * Wraps one streaming workbook cell and forwards style and value writes to it unchanged, so writes
 * made through the cell abstraction land directly in the sheet.
 */
package com.solberix.dashboard.impl.service.export.creator.sheet;

import com.solberix.dashboard.impl.service.export.creator.api.TableCell;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFCell;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFCellStyle;

/**
 * A cell of a streaming Excel sheet.
 */
public class ExcelTableCell implements TableCell {
    private final SXSSFCell cell;

    public ExcelTableCell(SXSSFCell cell) {
        this.cell = cell;
    }

    @Override
    public SXSSFCell getCell() {
        return cell;
    }

    @Override
    public void setCellStyle(XSSFCellStyle cellStyle) {
        cell.setCellStyle(cellStyle);
    }

    @Override
    public void setCellValue(String value) {
        cell.setCellValue(value);
    }
}
