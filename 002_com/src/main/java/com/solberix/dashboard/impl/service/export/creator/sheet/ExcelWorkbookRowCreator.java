/*
 * Builds one sheet of a streaming workbook and hands out its rows and merges through the export
 * abstractions. Each row is wrapped in a private adapter whose cells are wrapped in turn. A merge
 * takes two calls: createMergedRegion only builds the bounds, and addMergedRegion applies them to
 * the sheet.
 */
package com.solberix.dashboard.impl.service.export.creator.sheet;

import com.solberix.dashboard.impl.service.export.creator.api.TableCell;
import com.solberix.dashboard.impl.service.export.creator.api.TableRangeAddress;
import com.solberix.dashboard.impl.service.export.creator.api.TableRow;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFRow;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Creates the rows of a new sheet of a streaming Excel workbook; the sheet is created with the
 * given name when this creator is.
 */
public class ExcelWorkbookRowCreator implements WorkbookRowCreator {
    private final SXSSFSheet sheet;

    public ExcelWorkbookRowCreator(SXSSFWorkbook workbook, String sheetName) {
        this.sheet = workbook.createSheet(sheetName);
    }

    public SXSSFSheet getSheet() {
        return sheet;
    }

    @Override
    public TableRow createRow(int rowIndex) {
        return new ExcelTableRow(sheet.createRow(rowIndex));
    }

    @Override
    public TableRow getRow(int rowIndex) {
        // A null from the sheet means no row exists at the index yet; one is created there so the
        // caller always gets a row.
        SXSSFRow row = sheet.getRow(rowIndex);
        return new ExcelTableRow(row == null ? sheet.createRow(rowIndex) : row);
    }

    @Override
    public TableRangeAddress createMergedRegion(int firstRow, int lastRow, int firstCol, int lastCol) {
        // Nothing on the sheet changes here; the returned bounds take effect only when passed to
        // addMergedRegion.
        return new TableRangeAddress(firstRow, lastRow, firstCol, lastCol);
    }

    @Override
    public void addMergedRegion(TableRangeAddress address) {
        sheet.addMergedRegion(address.toCellRangeAddress());
    }

    /**
     * Kept private so callers only see rows through TableRow; each createCell call wraps a newly
     * created cell.
     */
    private static class ExcelTableRow implements TableRow {
        private final SXSSFRow row;

        private ExcelTableRow(SXSSFRow row) {
            this.row = row;
        }

        @Override
        public TableCell createCell(int column) {
            return new ExcelTableCell(row.createCell(column));
        }
    }
}
