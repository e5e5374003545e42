/*
 * Counts the rows taken during a read: dataRowCount for the whole read and sheetRowCount for the
 * current sheet. When containHeadRow is set, the first row after construction or after newSheet is
 * treated as a header and is not counted. The mutators change this instance and return it so that
 * calls can be chained.
 */
package com.solberix.common.excel.api.reader.context;

import com.fr.stable.AssistUtils;

public class ExcelReadRowCount {
    private int dataRowCount;
    private int sheetRowCount;
    private final boolean containHeadRow;
    private boolean headRowRead;

    /**
     * Starts at zero with a header row expected but not yet seen.
     */
    public ExcelReadRowCount() {
        this(0, 0, false, true);
    }

    ExcelReadRowCount(int dataRowCount, int sheetRowCount, boolean headRowRead, boolean containHeadRow) {
        this.dataRowCount = dataRowCount;
        this.sheetRowCount = sheetRowCount;
        this.headRowRead = headRowRead;
        this.containHeadRow = containHeadRow;
    }

    public int getDataRowCount() {
        return dataRowCount;
    }

    public int getSheetRowCount() {
        return sheetRowCount;
    }

    /**
     * With a header expected, the first call only sets headRowRead and both counts stay 0. The
     * second call makes both counts 1.
     */
    public ExcelReadRowCount addRow() {
        if (containHeadRow) {
            if (headRowRead) {
                dataRowCount++;
                sheetRowCount++;
            } else {
                headRowRead = true;
            }
        } else {
            dataRowCount++;
            sheetRowCount++;
        }
        return this;
    }

    /**
     * Only the per-sheet state resets; dataRowCount keeps growing. The next sheet's first row is
     * again skipped as a header.
     */
    public ExcelReadRowCount newSheet() {
        sheetRowCount = 0;
        headRowRead = false;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExcelReadRowCount
                && dataRowCount == ((ExcelReadRowCount) o).dataRowCount
                && sheetRowCount == ((ExcelReadRowCount) o).sheetRowCount
                && headRowRead == ((ExcelReadRowCount) o).headRowRead
                && containHeadRow == ((ExcelReadRowCount) o).containHeadRow;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(dataRowCount, sheetRowCount, headRowRead, containHeadRow);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public ExcelReadRowCount clone() {
        return new ExcelReadRowCount(dataRowCount, sheetRowCount, headRowRead, containHeadRow);
    }
}
