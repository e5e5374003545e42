/*
 * Streams rows from an in-memory DataModel through the base iterator's typed next(). row starts
 * before the first row, hasNext advances it and checks it against the row count, and each put
 * method reads column col of the current row with the getter for its type. A failed row is logged
 * and replaced by an empty array, and close has nothing to release.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;
import com.fr.log.FineLoggerFactory;

public class DirectDataModelRowIterator extends AbstractDataRowIterator {
    private DataModel dataModel;
    /**
     * -1 means before the first row; hasNext must run before each next() so row points at a valid
     * index.
     */
    private int row = -1;

    public DirectDataModelRowIterator(DataModel dataModel, Type[] types) {
        this.dataModel = dataModel;
        this.types = types;
    }

    @Override
    public void open() {
        // Resetting lets the same iterator be read again from the start.
        row = -1;
    }

    @Override
    public boolean hasNext() {
        // Increments even when the result is false, so past the end row equals getRowSize(); e.g.
        // with 2 rows the calls give 0 true, 1 true, 2 false.
        row++;
        return row < dataModel.getRowSize();
    }

    @Override
    protected Object[] getExceptionValues(Exception e) {
        FineLoggerFactory.getLogger().error(e.getMessage(), e);
        // Callers get a zero-length row instead of an exception, so a failed row shows up only as
        // an array of length 0.
        return new Object[0];
    }

    @Override
    protected void putBool(Object[] values, int col) throws Exception {
        // Model columns are read at the same index as in types, so output column i comes from
        // model column i.
        values[col] = dataModel.getBoolean(row, col);
    }

    @Override
    protected void putInt(Object[] values, int col) throws Exception {
        values[col] = dataModel.getInt(row, col);
    }

    @Override
    protected void putFloat(Object[] values, int col) throws Exception {
        values[col] = dataModel.getFloat(row, col);
    }

    @Override
    protected void putLong(Object[] values, int col) throws Exception {
        values[col] = dataModel.getLong(row, col);
    }

    @Override
    protected void putDouble(Object[] values, int col) throws Exception {
        values[col] = dataModel.getDouble(row, col);
    }

    @Override
    protected void putString(Object[] values, int col) throws Exception {
        values[col] = dataModel.getString(row, col);
    }

    @Override
    protected void putDate(Object[] values, int col) throws Exception {
        values[col] = dataModel.getDate(row, col);
    }

    @Override
    protected void putTime(Object[] values, int col) throws Exception {
        values[col] = dataModel.getTime(row, col);
    }

    @Override
    protected void putTimestamp(Object[] values, int col) throws Exception {
        values[col] = dataModel.getTimestamp(row, col);
    }

    @Override
    public void close() {
    }
}
