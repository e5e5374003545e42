/*
 * Presents two DataModels as one stacked table. Rows 0 to rowSize1−1 map to d1, and later rows map
 * to d2 shifted down by rowSize1. The column count is taken from d1. compareValue sends each row
 * pair to the model that owns it, using that model's own comparison when both rows share a model
 * and CompareUtils on the raw objects when they span both.
 */
package com.solberix.impl.datamodel.operation.union;

import com.solberix.api.model.DataModel;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class UnionAllDataModel implements DataModel {

    private DataModel d1;
    private DataModel d2;

    /**
     * Boundary between the two halves: a row index below rowSize1 belongs to d1.
     */
    private int rowSize1;
    private int rowSize2;

    @Override
    public int getColumnSize() {
        return d1.getColumnSize();
    }

    @Override
    public int getRowSize() {
        return rowSize1 + rowSize2;
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // When row1 is not in d1's range, it is shifted down by rowSize1 and compared from d2.
        if (row1 < rowSize1) {
        } else {
            if (row2 < rowSize1) {
                // Mixed case, e.g. rowSize1 5, row1 7, row2 2: compares d2 row 2 with d1 row 2.
                return CompareUtils.compare(d2.getObject(row1 - rowSize1, column), d1.getObject(row2, column));
            }
            // Both rows lie in d2, so both are shifted by rowSize1 before delegating.
            return d2.compareValue(column, row1 - rowSize1, row2 - rowSize1);
        }
        // Reached only when row1 lies in d1, since the else branch always returns.
        if(row2 < rowSize1) {
            return d1.compareValue(column, row1, row2);
        }
        // Mixed case the other way, e.g. rowSize1 5, row1 1, row2 6: compares d1 row 1 with d2 row
        // 1.
        return CompareUtils.compare(d1.getObject(row1, column), d2.getObject(row2 - rowSize1, column));
    }

    @Override
    public boolean getBoolean(int row, int column) {
        return false;
    }

    @Override
    public int getInt(int row, int column) {
        return 0;
    }

    @Override
    public long getLong(int row, int column) {
        return 0;
    }

    @Override
    public float getFloat(int row, int column) {
        return 0;
    }

    @Override
    public double getDouble(int row, int column) {
        return 0;
    }

    @Override
    public String getString(int row, int column) {
        return null;
    }

    @Override
    public Date getDate(int row, int column) {
        return null;
    }

    @Override
    public Time getTime(int row, int column) {
        return null;
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        return null;
    }

    @Override
    public Object getObject(int row, int column) {
        return null;
    }
}
