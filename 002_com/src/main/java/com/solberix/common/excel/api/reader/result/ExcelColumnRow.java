/*
 * Zero-based cell position that is parsed from and printed as an A1-style reference such as "A12".
 * valueOf splits the text at its first digit, converts the letters with StableUtils and the digits
 * with Integer.parseInt, then subtracts one from each. For "A12" the row becomes 11. toString adds
 * one back before formatting. Input that cannot be parsed yields the shared ERROR position.
 */
package com.solberix.common.excel.api.reader.result;

import com.fr.stable.AssistUtils;
import com.fr.stable.StableUtils;

/**
 * 说明：EXCEL单元格位置
 */
public class ExcelColumnRow{
    /**
     * Sentinel for an unparsable reference; compare results against it with equals or by identity.
     */
    public static final ExcelColumnRow ERROR = new ExcelColumnRow(-1, -1);

    private final int column;
    private final int row;

    public ExcelColumnRow(final int column, final int row) {
        this.column = column;
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public static ExcelColumnRow valueOf(String cellNo) {
        // ERROR stays the result when the text starts with a digit (the i > 0 check fails), has no
        // digit at all, is null, or has a non-numeric tail such as "A1B". That last case makes
        // parseInt throw, and the exception is swallowed.
        ExcelColumnRow excelColumnRow = ERROR;

        try {
            char[] chars = cellNo.trim().toCharArray();
            String columnName;
            String rowName;
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (StableUtils.isNum(c)) {
                    if (i > 0) {
                        columnName = new String(chars, 0, i);
                        rowName = new String(chars, i, chars.length - i);

                        excelColumnRow = new ExcelColumnRow(StableUtils.convertABCToInt(columnName) - 1, Integer.parseInt(rowName) - 1);
                    }

                    break;
                }
            }
        } catch (Exception ignore) {}

        return excelColumnRow;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof ExcelColumnRow && AssistUtils.equals(this.column, ((ExcelColumnRow) obj).column)
               && AssistUtils.equals(this.row, ((ExcelColumnRow) obj).row);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.column, this.row);
    }

    @Override
    public ExcelColumnRow clone() {
        return new ExcelColumnRow(column, row);
    }

    @Override
    public String toString() {
        return StableUtils.convertIntToABC(column + 1) + (row + 1);
    }

}
