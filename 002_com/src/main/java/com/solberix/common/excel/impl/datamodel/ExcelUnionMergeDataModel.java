/*
 * Stacks several DataModels vertically into one, with rows of the first delegate first. The offset
 * array holds running row totals, and each getter finds the owning delegate by scanning it,
 * subtracts the rows before it, and forwards the call unchanged. The limit only caps the reported
 * row size; lookups beyond it still reach the delegates.
 */
package com.solberix.common.excel.impl.datamodel;

import com.solberix.api.model.DataModel;
import com.solberix.exception.EngineException;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

public class ExcelUnionMergeDataModel implements DataModel {

    private List<DataModel> delegates;

    private int limit;

    /**
     * 各个数据模型累计的行数
     */
    private int[] offset;


    public ExcelUnionMergeDataModel(List<DataModel> delegates, int limit) {
        this.delegates = delegates;
        this.limit = limit;
        // Running totals: delegates of 3, 0 and 4 rows give offset {3, 3, 7}.
        this.offset = new int[delegates.size()];
        int rowCount = 0;
        for (int i = 0; i < delegates.size(); i++) {
            rowCount += delegates.get(i).getRowSize();
            offset[i] = rowCount;
        }
    }

    private int getOffsetIndex(int rowId) {
        for (int i = 0; i < offset.length; i++) {
            // The strict comparison means a zero-row delegate never matches; with {3, 3, 7}, row 3
            // skips indexes 0 and 1 and lands in index 2.
            if (offset[i] > rowId) {
                return i;
            }
        }
        // Any row at or beyond the total of all delegates fails here.
        throw new EngineException("row large than actual");
    }

    @Override
    public int getColumnSize() {
        // The column count is taken from the first delegate only; with an empty list, get(0)
        // throws.
        return delegates.get(0).getColumnSize();
    }

    @Override
    public int getRowSize() {
        if (offset.length == 0) {
            return 0;
        }
        int allRows = offset[offset.length - 1];
        // A negative limit means no cap; otherwise the smaller of the total and the limit is used,
        // e.g. 7 rows with limit 5 report 5, and limit 0 reports 0.
        return limit < 0 ? allRows : allRows < limit ? allRows : limit;
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Values come through the delegates' getObject, so nulls are compared as
        // Constants.Null.OBJECT.
        return CompareUtils.compare(getObject(row1, column), getObject(row2, column));
    }

    @Override
    public boolean getBoolean(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getBoolean(getRealRow(row, offsetIndex), column);
    }

    @Override
    public int getInt(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getInt(getRealRow(row, offsetIndex), column);
    }

    @Override
    public long getLong(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getLong(getRealRow(row, offsetIndex), column);
    }

    @Override
    public float getFloat(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getFloat(getRealRow(row, offsetIndex), column);
    }

    @Override
    public double getDouble(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getDouble(getRealRow(row, offsetIndex), column);
    }

    @Override
    public String getString(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getString(getRealRow(row, offsetIndex), column);
    }

    @Override
    public Date getDate(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getDate(getRealRow(row, offsetIndex), column);
    }

    @Override
    public Time getTime(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getTime(getRealRow(row, offsetIndex), column);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getTimestamp(getRealRow(row, offsetIndex), column);
    }

    @Override
    public Object getObject(int row, int column) {
        int offsetIndex = getOffsetIndex(row);
        return delegates.get(offsetIndex).getObject(getRealRow(row, offsetIndex), column);
    }

    private int getRealRow(int row, int offsetIndex) {
        if (offsetIndex == 0) {
            return row;
        }
        int summaryDataModelSize = offset[offsetIndex - 1];
        // Subtracts the rows of all earlier delegates: row 5 in index 2 of {3, 3, 7} becomes local
        // row 2.
        return row - summaryDataModelSize;
    }
}
