package com.solberix.impl.datamodel;

import com.solberix.api.model.DataModel;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * A window of delegate rows starting at offset, at most limit rows long.
 */
public class LimitDataModel implements DataModel {

    private DataModel delegate;

    private int limit;

    private int offset;


    /**
     * Instantiates a new  data model ,with a limit row count.
     * if limit is less than 0 the row count is not limited.
     *
     * @param delegate the delegate
     * @param limit    the limit count of row
     * @param offset   the offset of delegate row index
     */
    private LimitDataModel(DataModel delegate, int limit, int offset) {
        this.delegate = delegate;
        // A negative limit means no limit, so the row count falls to what remains after offset.
        this.limit = limit < 0 ? Integer.MAX_VALUE : limit;
        this.offset = offset;
    }


    public static LimitDataModel create(DataModel dataModel, int limit, int offset) {
        return new LimitDataModel(dataModel, limit, offset);
    }

    public static LimitDataModel create(DataModel dataModel, int limit) {
        return create(dataModel, limit, 0);
    }

    @Override
    public int getColumnSize() {
        // A null delegate reports an empty model; the getters do not check for null and still need
        // a delegate.
        return delegate == null ? 0 : delegate.getColumnSize();
    }

    @Override
    public int getRowSize() {
        // Example: 10 delegate rows, offset 3, limit 5 gives 5 rows; limit -1 gives 7. An offset
        // above the delegate's row count gives 0.
        return delegate == null ? 0 : Math.max(0, Math.min(this.limit, delegate.getRowSize() - offset));
    }

    @Override
    public Object getObject(int row, int column) {
        // The row is not checked against the limit; a row past getRowSize() still reads the
        // delegate if that row exists there.
        return delegate.getObject(row + offset, column);
    }

    @Override
    public boolean getBoolean(int row, int column) {
        return delegate.getBoolean(row + offset, column);
    }

    @Override
    public int getInt(int row, int column) {
        return delegate.getInt(row + offset, column);
    }

    @Override
    public long getLong(int row, int column) {
        return delegate.getLong(row + offset, column);
    }

    @Override
    public float getFloat(int row, int column) {
        return delegate.getFloat(row + offset, column);
    }

    @Override
    public double getDouble(int row, int column) {
        return delegate.getDouble(row + offset, column);
    }

    @Override
    public String getString(int row, int column) {
        return delegate.getString(row + offset, column);
    }

    @Override
    public Date getDate(int row, int column) {
        return delegate.getDate(row + offset, column);
    }

    @Override
    public Time getTime(int row, int column) {
        return delegate.getTime(row + offset, column);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        return delegate.getTimestamp(row + offset, column);
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Both rows shift by the same offset, so order matches the delegate's order over the
        // window.
        return delegate.compareValue(column, row1 + offset, row2 + offset);
    }

}
