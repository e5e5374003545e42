package com.solberix.dashboard.impl.service.export.creator.api;

/**
 * A row of an exported table.
 */
public interface TableRow {
    /**
     * The column index is zero-based, as in POI.
     */
    TableCell createCell(int column);
}
