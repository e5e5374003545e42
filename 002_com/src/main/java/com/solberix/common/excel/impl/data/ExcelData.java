/*
 * Flattens a read result into one header and one list of rows. create takes the column names from
 * the first sheet only and appends the rows of every sheet in order, so every sheet is treated as
 * having the first sheet's layout. A null or empty result yields no columns and an immutable empty
 * row list. Column names are trimmed whenever an instance is built.
 */
package com.solberix.common.excel.impl.data;

import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.common.excel.impl.utils.ExcelFieldsHelper;
import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExcelData {
    private String[] columnNames;
    private List<Object[]> rowDataList;

    public ExcelData(String[] columnNames, List<Object[]> rowDataList) {
        this.columnNames = ExcelFieldsHelper.getColumnNamesWithTrim(columnNames);
        this.rowDataList = rowDataList;
    }

    public static ExcelData create(ExcelReadResult query) {
        String[] columnNames = new String[0];
        // Immutable empty default: rows cannot be added to data created from an empty result.
        List<Object[]> rowDataList = Collections.emptyList();

        if(null != query && CollectionUtils.isNotEmpty(query.getSheets())) {
            columnNames = query.getSheets().get(0).getColumnNames();
            rowDataList = new ArrayList<>();
            for(ExcelReadResult.Sheet sheet : query.getSheets()) {
                rowDataList.addAll(sheet.getData());
            }
        }

        return new ExcelData(columnNames, rowDataList);
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public List<Object[]> getRowDataList() {
        return rowDataList;
    }

    public int getRowCount(){
        return rowDataList.size();
    }

    public Object getValueAt(int rowIndex, int columnIndex){
        if (rowDataList == null){
            return null;
        }

        // Indexes past the end give null. For example, rowIndex 5 with 5 rows returns null. Rows
        // may differ in length, so the column bound is checked per row. Negative indexes are not
        // handled and must not be passed.
        if (rowIndex > rowDataList.size() - 1 || columnIndex > rowDataList.get(rowIndex).length - 1) {
            return null;
        }

        return rowDataList.get(rowIndex)[columnIndex];
    }

    @Override
    public boolean equals(final Object obj) {
        // Row arrays are compared by reference through List equality, while the column names are
        // compared by content.
        return obj instanceof ExcelData && Arrays.equals(this.columnNames, ((ExcelData) obj).columnNames)
               && AssistUtils.equals(this.rowDataList, ((ExcelData) obj).rowDataList);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.rowDataList, Arrays.hashCode(this.columnNames));
    }

    @Override
    public ExcelData clone() {
        // Goes through the constructor, so the copied names are trimmed again. The row arrays are
        // shared with the original.
        return new ExcelData(null == this.columnNames ? null : Arrays.copyOf(this.columnNames, this.columnNames.length),
                null == this.rowDataList ? null : new ArrayList<>(this.rowDataList));
    }
}
