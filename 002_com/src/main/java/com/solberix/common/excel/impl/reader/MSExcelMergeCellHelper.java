/*
 * Fills merged-cell regions in row data held in memory: every cell in a region takes the value of
 * its top-left cell. merge() drops keys that are null or start past the last row, and sorts the
 * rest by row, then column. It then fills each region in place, clipping it to the rows and row
 * lengths that exist. The row arrays are changed in place, so callers see the filled values in
 * their own list.
 */
package com.solberix.common.excel.impl.reader;

import com.solberix.common.excel.api.reader.result.ExcelColumnRow;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MSExcelMergeCellHelper {
    public static void merge(List<Object[]> excelRowDataList, Map<ExcelColumnRow, ExcelColumnRow> mergeCells) {
        if (CollectionUtils.isNotEmptyMap(mergeCells) && CollectionUtils.isNotEmpty(excelRowDataList)) {
            // Regions are filled top to bottom and left to right. If they overlap, a later region
            // copies its start cell value as it stands after earlier fills.
            List<ExcelColumnRow> keysSorted = getSortedAvailableColumnRows(mergeCells, excelRowDataList.size());
            for (ExcelColumnRow start : keysSorted) {
                ExcelColumnRow end = mergeCells.get(start);
                rowColMerge(excelRowDataList, start, end);
            }
        }
    }

    private static List<ExcelColumnRow> getSortedAvailableColumnRows(Map<ExcelColumnRow, ExcelColumnRow> merges, int rowSize) {
        return merges.keySet().stream()
                .filter(i -> null != i && i.getRow() < rowSize)
                .sorted((o1, o2) -> {
                    if (CompareUtils.isEqual(o1.getRow(), o2.getRow())) {
                        return o1.getColumn() - o2.getColumn();
                    } else {
                        return o1.getRow() - o2.getRow();
                    }
                })
                .collect(Collectors.toList());
    }

    private static void rowColMerge(List<Object[]> excelRowDataList, ExcelColumnRow start, ExcelColumnRow end) {
        if (isValid(start) && isValid(end)) {
            int mergedStartRow = start.getRow();
            // Clips the end row to the data. A region ending at row 10 in a 4-row list stops at
            // row 3.
            int mergedEndRow = getEndIndex(end.getRow(), excelRowDataList.size());
            if (mergedStartRow <= mergedEndRow && excelRowDataList.size() > mergedStartRow) {
                // mergedStartPoint的值作为填充值
                Object[] mergedRowData = excelRowDataList.get(mergedStartRow);
                int mergedStartColumn = start.getColumn();
                // A start column past the end of its row skips the whole region.
                if (mergedRowData.length > mergedStartColumn) {
                    Object mergedValue = mergedRowData[mergedStartColumn];
                    // Example: start (row 1, col 0) to end (row 2, col 2) sets columns 0 to 2 of
                    // rows 1 and 2 to the value at row 1, col 0.
                    for (int j = mergedStartRow; j <= mergedEndRow; j++) {
                        Object[] tempArray = excelRowDataList.get(j);
                        // Clipped per row, so shorter rows receive fewer filled cells. If a row
                        // ends before the start column, the inner loop does not run for that row.
                        int mergedEndColumn = getEndIndex(end.getColumn(), tempArray.length);
                        for (int i = mergedStartColumn; i <= mergedEndColumn; i++) {
                            tempArray[i] = mergedValue;
                        }
                    }
                }
            }
        }
    }

    private static boolean isValid(ExcelColumnRow excelColumnRow) {
        return excelColumnRow.getRow() > -1 && excelColumnRow.getColumn() > -1;
    }

    /**
     * Same as min(endIndex, length - 1).
     */
    private static int getEndIndex(int endIndex, int length) {
        return endIndex < length - 1 ? endIndex : length - 1;
    }
}
