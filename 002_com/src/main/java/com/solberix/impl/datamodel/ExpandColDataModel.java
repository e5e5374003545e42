/*
 * Presents two data models with equal row counts as one wider model, with columns 0 to colBorder-1
 * taken from delegate and the rest from expandDataModel. Every getter and compareValue asks
 * isInExpand which side owns the column. For the expand side it subtracts colBorder from the
 * column before the call, while row indexes pass unchanged to both sides. The split point is fixed
 * when the instance is built.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.model.DataModel;
import com.solberix.exception.EngineException;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Joins the columns of two data models with the same row count side by side.
 */
public class ExpandColDataModel implements DataModel {

    private DataModel delegate;
    private DataModel expandDataModel;
    /**
     * The delegate's column count, read once in the constructor, so later changes to the
     * delegate's width are not seen. Example: a delegate with 3 columns and an expand model with 2
     * give 5 columns, and column 4 reads expand column 1.
     */
    private int colBorder;

    public ExpandColDataModel(DataModel delegate, DataModel expandDataModel) {
        this.delegate = delegate;
        this.expandDataModel = expandDataModel;
        // Row counts must match because each row index is handed unchanged to both models; a
        // mismatch throws EngineException before colBorder is set.
        if (!CompareUtils.isEqual(delegate.getRowSize(), expandDataModel.getRowSize())) {
            throw new EngineException("columnar row size not queals to dataModel");
        }
        this.colBorder = delegate.getColumnSize();
    }

    @Override
    public int getColumnSize() {
        return colBorder + expandDataModel.getColumnSize();
    }

    @Override
    public int getRowSize() {
        return delegate.getRowSize();
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Both compared rows live in the same column, so they go to one source model and only the
        // column is rebased.
        return isInExpand(column) ? expandDataModel.compareValue(column - colBorder, row1, row2)
                : delegate.compareValue(column, row1, row2);
    }

    // columns after the delegate's last column belong to the expand model
    private boolean isInExpand(int column) {
        // Same as column >= colBorder; a negative column falls to the delegate.
        return column > colBorder - 1;
    }

    @Override
    public boolean getBoolean(int row, int column) {
        return isInExpand(column) ? expandDataModel.getBoolean(row, column - colBorder) :
                delegate.getBoolean(row, column);
    }

    @Override
    public int getInt(int row, int column) {
        return isInExpand(column) ? expandDataModel.getInt(row, column - colBorder) :
                delegate.getInt(row, column);
    }

    @Override
    public long getLong(int row, int column) {
        return isInExpand(column) ? expandDataModel.getLong(row, column - colBorder) :
                delegate.getLong(row, column);
    }

    @Override
    public float getFloat(int row, int column) {
        return isInExpand(column) ? expandDataModel.getFloat(row, column - colBorder) :
                delegate.getFloat(row, column);
    }

    @Override
    public double getDouble(int row, int column) {
        return isInExpand(column) ? expandDataModel.getDouble(row, column - colBorder) :
                delegate.getDouble(row, column);
    }

    @Override
    public String getString(int row, int column) {
        return isInExpand(column) ? expandDataModel.getString(row, column - colBorder)
                : delegate.getString(row, column);
    }

    @Override
    public Date getDate(int row, int column) {
        return isInExpand(column) ? expandDataModel.getDate(row, column - colBorder)
                : delegate.getDate(row, column);
    }

    @Override
    public Time getTime(int row, int column) {
        return isInExpand(column) ? expandDataModel.getTime(row, column - colBorder) :
                delegate.getTime(row, column);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        return isInExpand(column) ? expandDataModel.getTimestamp(row, column - colBorder) :
                delegate.getTimestamp(row, column);
    }

    @Override
    public Object getObject(int row, int column) {
        return isInExpand(column) ? expandDataModel.getObject(row, column - colBorder) :
                delegate.getObject(row, column);
    }
}
