/*
 * Holds a fully read workbook in memory as an ordered list of sheets, each with its sheet info,
 * column names, row arrays and merged-cell map. Sheets are appended through addSheet, which
 * returns the result so calls can be chained, and getSheets exposes a read-only view of that same
 * list. Equality and hashing compare contents. clone builds a new result and clones each sheet,
 * copying its column array, row list and merge map, so changes to one list do not reach the other,
 * while the row arrays themselves stay shared.
 */
package com.solberix.common.excel.api.reader.result;

import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：EXCEL文件读取的结果
 */
public class DefaultExcelReadResult implements ExcelReadResult {
    /**
     * Grows only through addSheet and may hold null entries, because addSheet accepts null and
     * clone copies a null sheet as null.
     */
    private List<ExcelReadResult.Sheet> sheetList = new ArrayList<>();

    /**
     * Excel表中一个Sheet的结果
     */
    public static class Sheet implements ExcelReadResult.Sheet {
        private final ExcelReadSheetInfo sheetInfo;
        private final String[] columnNames;
        private final List<Object[]> data;

        private final Map<ExcelColumnRow, ExcelColumnRow> mergeInfos;

        public Sheet(final ExcelReadSheetInfo sheetInfo, final String[] columnNames, final List<Object[]> data,
                     final Map<ExcelColumnRow, ExcelColumnRow> mergeInfos) {
            this.sheetInfo = sheetInfo;
            this.columnNames = columnNames;
            this.data = data;

            this.mergeInfos = mergeInfos;
        }

        public Sheet(final ExcelReadSheetInfo sheetInfo, final String[] columnNames, final List<Object[]> data) {
            // Supplies an immutable empty merge map, so getMergeInfos returns a non-null map here
            // that callers cannot add to.
            this(sheetInfo, columnNames, data, Collections.emptyMap());
        }

        @Override
        public ExcelReadSheetInfo getSheetInfo() {
            return this.sheetInfo;
        }

        @Override
        public String[] getColumnNames() {
            return this.columnNames;
        }

        @Override
        public List<Object[]> getData() {
            return this.data;
        }

        @Override
        public Map<ExcelColumnRow, ExcelColumnRow> getMergeInfos() {
            return mergeInfos;
        }

        @Override
        public boolean equals(final Object obj) {
            // Column names are compared by content with Arrays.equals. The row lists are compared
            // with List equality, which compares Object[] elements by reference, so two sheets
            // holding equal values in different row arrays are not equal.
            return obj instanceof Sheet && AssistUtils.equals(this.sheetInfo, ((Sheet) obj).sheetInfo)
                    && Arrays.equals(this.columnNames, ((Sheet) obj).columnNames)
                    && AssistUtils.equals(this.data, ((Sheet) obj).data)
                    && AssistUtils.equals(this.mergeInfos, ((Sheet) obj).mergeInfos);
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode matches the Arrays.equals used for columns, keeping equal sheets on
            // equal hash codes.
            return AssistUtils.hashCode(this.sheetInfo, Arrays.hashCode(this.columnNames), this.data, this.mergeInfos);
        }

        @Override
        public String toString() {
            return AssistUtils.toString(this);
        }

        @Override
        public Sheet clone() {
            // Each part is copied only when non-null, so a sheet with missing parts can still be
            // cloned. The HashMap copy also drops the immutability of the empty default merge map.
            return new Sheet(null == this.sheetInfo ? null : this.sheetInfo.clone(),
                    null == this.columnNames ? null : Arrays.copyOf(this.columnNames, this.columnNames.length),
                    null == this.data ? null : new ArrayList<>(this.data),
                    null == this.mergeInfos ? null : new HashMap<>(this.mergeInfos));
        }
    }

    public DefaultExcelReadResult addSheet(ExcelReadResult.Sheet sheet) {
        sheetList.add(sheet);
        return this;
    }

    @Override
    public List<ExcelReadResult.Sheet> getSheets() {
        // A live read-only view: sheets added later through addSheet show up in it, but callers
        // cannot add or remove sheets through it.
        return Collections.unmodifiableList(sheetList);
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof DefaultExcelReadResult && AssistUtils.equals(this.sheetList, ((DefaultExcelReadResult) obj).sheetList);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.sheetList);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public DefaultExcelReadResult clone() {
        DefaultExcelReadResult excelReadResult = new DefaultExcelReadResult();
        // Each sheet is cloned through addSheet, keeping order and null entries.
        this.sheetList.forEach(i -> excelReadResult.addSheet(null == i ? null : i.clone()));
        return excelReadResult;
    }
}
