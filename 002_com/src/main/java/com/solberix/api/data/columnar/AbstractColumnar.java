/*
 * Base for Columnar implementations that gives every typed getter, unionForNew, serialize and
 * deserialize a default that throws DSUnsupportedException with the runtime class name. A subclass
 * must implement getMeta, getObject, getSize and compare, and overrides only the operations its
 * storage supports. Calls to the rest fail at run time, not at compile time.
 */
package com.solberix.api.data.columnar;

import com.solberix.exception.DSUnsupportedException;
import com.solberix.io.Input;
import com.solberix.io.Output;

import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

public abstract class AbstractColumnar implements Columnar {

    @Override
    public abstract ColumnMeta getMeta();

    /**
     * The typed getters below share one rule: a subclass overrides those that match its value
     * type, and a read of the wrong type reports the concrete class in the exception.
     */
    @Override
    public boolean getBool(int pos) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public int getInt(int pos) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public double getDouble(int pos) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public long getLong(int pos) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public float getFloat(int pos) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public String getString(int pos) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public Date getDate(int pos) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public Time getTime(int pos) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public Timestamp getTimestamp(int pos) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public abstract Object getObject(int pos);

    @Override
    public Columnar unionForNew(List<Columnar> columnarList) {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public abstract int getSize();

    @Override
    public abstract int compare(int key1, int key2);

    /**
     * A subclass that must be stored through Storable has to override both serialize and
     * deserialize, because these defaults throw before reading or writing anything.
     */
    @Override
    public void serialize(Output out) throws IOException {
        throw new DSUnsupportedException(getClass().getName());
    }

    @Override
    public void deserialize(Input in) throws IOException {
        throw new DSUnsupportedException(getClass().getName());
    }
}
