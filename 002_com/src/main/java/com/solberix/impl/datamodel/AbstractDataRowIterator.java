/*
 * Template for row iterators that turn each source row into an Object array, typed column by
 * column. next() sizes the array from the types array and passes each column to the put method for
 * its Type; subclasses fill values[col] from their own source. Any exception from a put method, or
 * from a type with no put method, is caught and handed to getExceptionValues, whose result
 * replaces the row. The types field must be set before next() is called, and subclasses supply
 * open, hasNext and close.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.datamodel.TypedRowIterator;
import com.solberix.constant.Type;
import com.solberix.exception.IncorrectTypeException;

import java.util.Calendar;

public abstract class AbstractDataRowIterator implements TypedRowIterator {
    /**
     * Each iterator gets its own Calendar for subclasses to use; Calendar is mutable, so one
     * instance shared across threads would race.
     */
    protected final Calendar calendar = Calendar.getInstance();

    /**
     * Column types in output order; its length sets the row width. getColumnSize runs before the
     * try in next(), so an unset array throws NullPointerException instead of reaching
     * getExceptionValues.
     */
    protected Type[] types;

    @Override
    public Type[] getTypes() {
        return types;
    }

    @Override
    public abstract void open();

    @Override
    public abstract boolean hasNext();

    private int getColumnSize() {
        return types.length;
    }

    @Override
    public Object[] next() {
        int columnSize = getColumnSize();
        try {
            Object[] values = new Object[columnSize];
            for (int col = 0; col < columnSize; col++) {
                switch (types[col]) {
                    case Bool:
                        putBool(values, col);
                        break;
                    case Int:
                        putInt(values, col);
                        break;
                    case Float:
                        putFloat(values, col);
                        break;
                    case Long:
                        putLong(values, col);
                        break;
                    case Double:
                        putDouble(values, col);
                        break;
                    case String:
                        putString(values, col);
                        break;
                    case Date:
                        putDate(values, col);
                        break;
                    case Time:
                        putTime(values, col);
                        break;
                    case Timestamp:
                        putTimestamp(values, col);
                        break;
                    default:
                        // Types with no put method end up here; the exception is caught below, so
                        // the row comes from getExceptionValues rather than this exception
                        // escaping directly.
                        throw new IncorrectTypeException(types[col].toString());
                }

            }
            return values;
        } catch (Exception e) {
            // A failure in any column discards the partial row; e.g. with types {Int, String} and
            // putString failing, the Int already written is dropped and getExceptionValues decides
            // the result.
            return getExceptionValues(e);
        }
    }

    protected abstract Object[] getExceptionValues(Exception e);

    protected abstract void putBool(Object[] values, int col) throws Exception;

    protected abstract void putInt(Object[] values, int col) throws Exception;

    protected abstract void putFloat(Object[] values, int col) throws Exception;

    protected abstract void putLong(Object[] values, int col) throws Exception;

    protected abstract void putDouble(Object[] values, int col) throws Exception;

    protected abstract void putString(Object[] values, int col) throws Exception;

    protected abstract void putDate(Object[] values, int col) throws Exception;

    protected abstract void putTime(Object[] values, int col) throws Exception;

    protected abstract void putTimestamp(Object[] values, int col) throws Exception;

    @Override
    public abstract void close();
}
