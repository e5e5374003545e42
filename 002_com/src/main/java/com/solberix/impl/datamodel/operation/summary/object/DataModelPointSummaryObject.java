/*
 * Exposes one cell of a DataModel as a summary object without reading it up front. It keeps the
 * model plus a row and column index. Each typed getter forwards to the model's matching getter at
 * that cell. Reads are live, so they reflect the model's contents at the moment of the call.
 */
package com.solberix.impl.datamodel.operation.summary.object;

import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.api.model.DataModel;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Implements SummaryObject directly rather than extending AbstractSummaryObject, so no getter
 * throws here; which types work is left to the DataModel.
 */
public class DataModelPointSummaryObject implements SummaryObject {
    private DataModel dataModel;
    private int row;
    private int column;

    public DataModelPointSummaryObject(DataModel dataModel, int row, int column) {
        this.dataModel = dataModel;
        this.row = row;
        this.column = column;
    }

    @Override
    public boolean getBoolean() {
        // The model's getters take row first, then column, unlike compareValue, which takes column
        // first.
        return dataModel.getBoolean(row, column);
    }

    @Override
    public int getInt() {
        return dataModel.getInt(row, column);
    }

    @Override
    public double getDouble() {
        return dataModel.getDouble(row, column);
    }

    @Override
    public float getFloat() {
        return dataModel.getFloat(row, column);
    }

    @Override
    public long getLong() {
        return dataModel.getLong(row, column);
    }

    @Override
    public String getString() {
        return dataModel.getString(row, column);
    }

    @Override
    public Date getDate() {
        return dataModel.getDate(row, column);
    }

    @Override
    public Time getTime() {
        return dataModel.getTime(row, column);
    }

    @Override
    public Timestamp getTimestamp() {
        return dataModel.getTimestamp(row, column);
    }

    @Override
    public Object getObject() {
        return dataModel.getObject(row, column);
    }
}
