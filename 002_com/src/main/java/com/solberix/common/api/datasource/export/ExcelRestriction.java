/*
 * Checks export sizes against limits from the system configuration. Rows are compared with the
 * result set row limit and cells with the export cell limit, and either breach throws the same
 * FineExcelOutOfMaxCellException.
 */
package com.solberix.common.api.datasource.export;

import com.solberix.common.exception.execute.FineExcelOutOfMaxCellException;
import com.solberix.config.SystemConfigManager;

public class ExcelRestriction {
    private static boolean isOutOfRowRestriction(long rowCount) {
        int resultSetRowLimit = SystemConfigManager.getSystemConfig().getResultSetRowLimit();
        // A negative limit turns the check off; a limit of 0 rejects any positive count.
        if (resultSetRowLimit < 0) {
            return false;
        }
        // The comparison is strict, so a count equal to the limit passes: with a limit of 1000,
        // 1000 rows pass and 1001 throw.
        return rowCount > resultSetRowLimit;
    }

    private static boolean isOutOfCellRestriction(long cellCount) {
        int resultSetRowLimit = SystemConfigManager.getSystemConfig().getExportExcelDataLimitCell();
        // Same rule as rows: a negative cell limit means unlimited, and a count equal to the limit
        // passes.
        if (resultSetRowLimit < 0) {
            return false;
        }
        return cellCount > resultSetRowLimit;
    }

    public static void checkRow(long rowCount) throws FineExcelOutOfMaxCellException {
        if (isOutOfRowRestriction(rowCount)) {
            throwException();
        }
    }

    public static void checkCell(long cellSize) throws FineExcelOutOfMaxCellException {
        if (isOutOfCellRestriction(cellSize)) {
            throwException();
        }
    }

    private static void throwException() throws FineExcelOutOfMaxCellException {
        throw new FineExcelOutOfMaxCellException();
    }
}
