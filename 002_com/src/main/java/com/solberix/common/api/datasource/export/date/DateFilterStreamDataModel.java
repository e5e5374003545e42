/*
 * Wraps a stream data model so that a column with a date filter transformer returns a transformed
 * value, while every other column reads straight from the wrapped model. For a transformed column,
 * each getter first reads the raw value from the delegate with the getter that matches the
 * transformer's declared value type. It then passes that value through transform and casts the
 * result to the getter's own return type. next and close go to the delegate, while getRowSize and
 * compareValue always throw UnsupportedEngineException.
 */
package com.solberix.common.api.datasource.export.date;

import com.solberix.api.criterion.visitor.cast.DateFilterTransformer;
import com.solberix.api.datamodel.StreamDataModel;
import com.solberix.constant.Type;
import com.solberix.exception.UnsupportedEngineException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class DateFilterStreamDataModel implements StreamDataModel {

    /**
     * Indexed by column; the array may be shorter than the column count, and any slot may be null.
     */
    private DateFilterTransformer[] transformers;
    private StreamDataModel delegate;


    public DateFilterStreamDataModel(DateFilterTransformer[] transformers, StreamDataModel delegate) {
        this.transformers = transformers;
        this.delegate = delegate;
    }

    @Override
    public int getColumnSize() {
        return delegate.getColumnSize();
    }

    @Override
    public int getRowSize() {
        // Always throws, so rows can only be walked with next, never counted.
        throw new UnsupportedEngineException();
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Always throws, so values in this model cannot be compared by row.
        throw new UnsupportedEngineException();
    }

    @Override
    public boolean getBoolean(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            // The raw value is read by the transformer's value type, not as a boolean: a Date
            // value type reads getDate, and the transformer must then return a Boolean. Any other
            // result type throws ClassCastException, and a null result throws NullPointerException
            // on unboxing.
            DateFilterResult result = getResultByType(row, col);
            return (boolean) dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getBoolean(row, col);

    }

    @Override
    public int getInt(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            DateFilterResult result = getResultByType(row, col);
            // Same path as getBoolean; the transformed result must be an Integer for the unboxing
            // cast to succeed.
            return (int) dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getInt(row, col);
    }

    @Override
    public long getLong(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            DateFilterResult result = getResultByType(row, col);
            return (long) dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getLong(row, col);
    }

    @Override
    public float getFloat(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            DateFilterResult result = getResultByType(row, col);
            return (float) dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getFloat(row, col);
    }

    @Override
    public double getDouble(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            DateFilterResult result = getResultByType(row, col);
            return (double) dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getDouble(row, col);
    }

    @Override
    public String getString(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            DateFilterResult result = getResultByType(row, col);
            return (String) dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getString(row, col);
    }


    @Override
    public Date getDate(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            DateFilterResult result = getResultByType(row, col);
            return (Date) dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getDate(row, col);


    }

    @Override
    public Time getTime(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            DateFilterResult result = getResultByType(row, col);
            return (Time) dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getTime(row, col);
    }

    @Override
    public Timestamp getTimestamp(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            DateFilterResult result = getResultByType(row, col);
            return (Timestamp) dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getTimestamp(row, col);
    }

    @Override
    public Object getObject(int row, int col) {
        DateFilterTransformer dateFilterTransformer = getDateFilterTransformer(col);
        if (dateFilterTransformer != null) {
            DateFilterResult result = getResultByType(row, col);
            // The transformed value is returned without a cast, so a result of any type passes
            // through.
            return dateFilterTransformer.transform(result.getValue());
        }
        return delegate.getObject(row, col);
    }

    private DateFilterResult getResultByType(int row, int col) {


        // Callers only reach this method after finding a non-null transformer for col. Picking the
        // delegate getter by value type hands the transformer the raw value in that type's
        // representation; any value type not listed falls back to getObject.
        switch (transformers[col].getValueType()) {
            case Date:
                return new DateFilterResult(delegate.getDate(row, col));
            case Int:
                return new DateFilterResult(delegate.getInt(row, col));
            case Bool:
                return new DateFilterResult(delegate.getBoolean(row, col));
            case Long:
                return new DateFilterResult(delegate.getLong(row, col));
            case Time:
                return new DateFilterResult(delegate.getTime(row, col));
            case Float:
                return new DateFilterResult(delegate.getFloat(row, col));
            case Double:
                return new DateFilterResult(delegate.getDouble(row, col));
            case String:
                return new DateFilterResult(delegate.getString(row, col));
            case Timestamp:
                return new DateFilterResult(delegate.getTimestamp(row, col));
            default:
                return new DateFilterResult(delegate.getObject(row, col));
        }
    }

    private DateFilterTransformer getDateFilterTransformer(int col) {
        // col + 1 <= length means col < length: with 3 transformers, columns 0 to 2 get their
        // slot, and column 3 or higher returns null and reads from the delegate.
        if (col + 1 <= transformers.length) {
            return transformers[col];
        }
        return null;
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public boolean next() {
        return delegate.next();
    }

    /**
     * Holds the raw value from any typed delegate getter so that it can be handed to transform as
     * a plain Object.
     */
    private static class DateFilterResult <T> {
        private T value;

        DateFilterResult(T value) {
            this.value = value;
        }

         T getValue() {
            return value;
        }
    }
}
