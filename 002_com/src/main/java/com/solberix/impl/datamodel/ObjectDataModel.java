/*
 * Exposes a two-dimensional object array, indexed [row][column], as a data model. The typed
 * getters cast the stored object to the requested type and map a null cell to a fixed per-type
 * value instead of failing. getObject and compareValue work on the raw cell.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Constants;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ObjectDataModel implements DataModel {

    private Object[][] values;

    /**
     * Instantiates a new Object data model.
     *
     * @param values the values
     */
    public ObjectDataModel(Object[][] values) {
        this.values = values;
    }

    @Override
    public int getColumnSize() {
        // Width comes from the first row alone, so every row is expected to share that length; a
        // null array, no rows or a null first row give 0.
        return values == null || values.length == 0 ? 0 : (values[0] == null ? 0 : values[0].length);
    }

    @Override
    public int getRowSize() {
        return values == null ? 0 : values.length;
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Compares the raw cells, nulls included, leaving their ordering to CompareUtils.compare.
        return CompareUtils.compare(getObject(row1, column),
                getObject(row2, column));
    }

    @Override
    public boolean getBoolean(int row, int column) {
        Object o = values[row][column];
        // A null cell reads as false; a non-Boolean object throws ClassCastException.
        return o == null ? false : (Boolean) o;
    }

    @Override
    public int getInt(int row, int column) {
        Object o = values[row][column];
        // Null gives the fixed int written here; any other cell must be a Number and is narrowed
        // by intValue, so a Long or Double cell is truncated.
        return o == null ? -2147483641 : ((Number) o).intValue();
    }

    @Override
    public long getLong(int row, int column) {
        Object o = values[row][column];
        // Same pattern as getInt: a fixed long for null, otherwise Number.longValue.
        return o == null ? -9223372036854775801L : ((Number) o).longValue();
    }

    @Override
    public float getFloat(int row, int column) {
        Object o = values[row][column];
        return o == null ? -3.4028235E38F : ((Number) o).floatValue();
    }

    @Override
    public double getDouble(int row, int column) {
        Object o = values[row][column];
        return o == null ? -1.7976931348623157E308 : ((Number) o).doubleValue();
    }

    @Override
    public String getString(int row, int column) {
        Object o = values[row][column];
        // Null gives the matching Constants.Null value, as in the Date, Time and Timestamp getters
        // below; other cells must already be of the exact type.
        return o == null ? Constants.Null.STRING : (String) o;
    }

    @Override
    public Date getDate(int row, int column) {
        Object o = values[row][column];
        return o == null ? Constants.Null.DATE : (Date) o;
    }

    @Override
    public Time getTime(int row, int column) {
        Object o = values[row][column];
        return o == null ? Constants.Null.TIME : (Time) o;
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        Object o = values[row][column];
        return o == null ? Constants.Null.TIMESTAMP : (Timestamp) o;
    }

    @Override
    public Object getObject(int row, int column) {
        return values[row][column];
    }

}
