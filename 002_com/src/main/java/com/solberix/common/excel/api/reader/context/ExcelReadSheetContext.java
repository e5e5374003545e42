/*
 * Chooses which workbook sheets a read covers: every sheet, or a list of sheet indexes where the
 * first sheet is 0. needRead is the check a reader applies to each sheet index. sheetLimit is
 * stored alongside, and every factory sets it to MAX_SHEET_COUNT, 256. Equality covers the flag,
 * the index list and sheetLimit.
 */
package com.solberix.common.excel.api.reader.context;

import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExcelReadSheetContext implements Serializable {

    private final int sheetLimit;
    private final boolean allSheet;
    private final List<Integer> readSheetIndexes;

    public ExcelReadSheetContext(boolean allSheet, List<Integer> readSheetIndexes, int sheetLimit) {
        this.allSheet = allSheet;
        // A null list becomes an empty list. Any other list is copied, so later changes to the
        // caller's list do not reach this context.
        this.readSheetIndexes = null == readSheetIndexes ? Collections.emptyList() : new ArrayList<>(readSheetIndexes);
        this.sheetLimit = sheetLimit;
    }

    public static ExcelReadSheetContext createFirstSheetContext() {
        return new ExcelReadSheetContext(false, Collections.singletonList(0), ExcelReadContext.MAX_SHEET_COUNT);
    }

    /**
     * For example, createSheetContext(0, 2) selects the first and third sheets.
     */
    public static ExcelReadSheetContext createSheetContext(Integer... sheetIndex) {
        return new ExcelReadSheetContext(false, Arrays.asList(sheetIndex), ExcelReadContext.MAX_SHEET_COUNT);
    }

    public static ExcelReadSheetContext createAllContext() {
        return new ExcelReadSheetContext(true, Collections.emptyList(), ExcelReadContext.MAX_SHEET_COUNT);
    }

    /**
     * A null context means nothing is read. When allSheet is true the index list is ignored. With
     * indexes [0], sheet 1 gives false.
     */
    public static boolean needRead(int sheetIndex, ExcelReadSheetContext sheetContext) {
        return null != sheetContext && (sheetContext.isAllSheet() || sheetContext.getReadSheetIndexes().contains(sheetIndex));
    }

    public int getSheetLimit() {
        return sheetLimit;
    }

    public boolean isAllSheet() {
        return allSheet;
    }

    public List<Integer> getReadSheetIndexes() {
        return readSheetIndexes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExcelReadSheetContext
                && sheetLimit == ((ExcelReadSheetContext) o).sheetLimit
                && allSheet == ((ExcelReadSheetContext) o).allSheet
                && AssistUtils.equals(readSheetIndexes, ((ExcelReadSheetContext) o).readSheetIndexes);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(sheetLimit, allSheet, readSheetIndexes);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * The index list is copied again through the constructor.
     */
    @Override
    public ExcelReadSheetContext clone() {
        return new ExcelReadSheetContext(allSheet, readSheetIndexes, sheetLimit);
    }
}
