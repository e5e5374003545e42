package com.solberix.dashboard.impl.service.export.creator.sheet;

import com.solberix.dashboard.impl.service.export.creator.api.TableRangeAddress;
import com.solberix.dashboard.impl.service.export.creator.api.TableRow;

/**
 * Creates the rows of one exported sheet and merges its cells.
 */
public interface WorkbookRowCreator {
    /**
     * Creates the row at a zero-based index.
     */
    TableRow createRow(int rowIndex);

    /**
     * The row at the index, created when it does not exist yet.
     */
    TableRow getRow(int rowIndex);

    /**
     * Only describes the range. It is merged by passing it to addMergedRegion.
     */
    TableRangeAddress createMergedRegion(int firstRow, int lastRow, int firstCol, int lastCol);

    void addMergedRegion(TableRangeAddress address);
}
