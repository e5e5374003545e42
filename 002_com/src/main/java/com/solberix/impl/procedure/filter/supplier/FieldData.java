/*
 * Reads one fixed column for the requested row, passing row and column straight to the DataModel
 * getter of the matching type; the supplier keeps no row state, so one instance can serve every
 * row of a model.
 */
package com.solberix.impl.procedure.filter.supplier;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class FieldData extends AbstractDataSupplier {
    /**
     * Column index fixed at construction and passed as the second argument of every model call; no
     * range check happens here.
     */
    private int col;
    private Type type;

    public FieldData(int col, Type type) {
        this.col = col;
        this.type = type;
    }

    @Override
    public Object getObject(DataModel dataModel, int row) {
        return dataModel.getObject(row, col);
    }

    @Override
    public int getInt(DataModel dataModel, int row) {
        return dataModel.getInt(row, col);
    }

    @Override
    public double getDouble(DataModel dataModel, int row) {
        return dataModel.getDouble(row, col);
    }

    @Override
    public long getLong(DataModel dataModel, int row) {
        return dataModel.getLong(row, col);
    }

    @Override
    public float getFloat(DataModel dataModel, int row) {
        return dataModel.getFloat(row, col);
    }

    @Override
    public String getString(DataModel dataModel, int row) {
        return dataModel.getString(row, col);
    }

    @Override
    public Date getDate(DataModel dataModel, int row) {
        return dataModel.getDate(row, col);
    }

    @Override
    public Time getTime(DataModel dataModel, int row) {
        return dataModel.getTime(row, col);
    }

    @Override
    public Timestamp getTimestamp(DataModel dataModel, int row) {
        return dataModel.getTimestamp(row, col);
    }

    /**
     * Returns the constructor's type without comparing it to what the column actually holds.
     */
    @Override
    public Type getDataType() {
        return type;
    }
}
