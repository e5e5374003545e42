/*
 * A DataModel with no rows whose getters return fixed defaults: false, zeros, an empty string, and
 * null for dates, times, timestamps and objects. Equality and hash code use the stored columnSize,
 * while getColumnSize always reports 0, so two instances can both report zero columns yet not be
 * equal.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.model.DataModel;
import com.fr.stable.AssistUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class EmptyDataModel implements DataModel {
    /**
     * Read only by equals and hashCode; getColumnSize does not consult it.
     */
    private int columnSize;

    private EmptyDataModel(int columnSize) {
        this.columnSize = columnSize;
    }

    public static DataModel create() {
        // Same as create(0).
        return new EmptyDataModel(0);
    }

    public static DataModel create(int columnSize) {
        return new EmptyDataModel(columnSize);
    }

    @Override
    public int getColumnSize() {
        return 0;
    }

    @Override
    public int getRowSize() {
        return 0;
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Every pair of rows compares equal.
        return 0;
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
        return 0.0f;
    }

    @Override
    public double getDouble(int row, int column) {
        return 0.0d;
    }

    @Override
    public String getString(int row, int column) {
        return "";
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

    @Override
    public boolean equals(Object o) {
        // E.g. create(2) equals another create(2) but not create(3) or create().
        return o instanceof EmptyDataModel
                && AssistUtils.equals(columnSize, ((EmptyDataModel) o).columnSize);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(columnSize);
    }
}
