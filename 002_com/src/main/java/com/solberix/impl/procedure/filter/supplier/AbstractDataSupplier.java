/*
 * Base for the suppliers in this package: every typed getter throws IncorrectTypeException until a
 * subclass overrides it, so an unsupported conversion fails instead of returning a default, while
 * the row count comes straight from the model.
 */
package com.solberix.impl.procedure.filter.supplier;

import com.solberix.api.model.DataModel;
import com.solberix.exception.IncorrectTypeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

abstract public class AbstractDataSupplier implements DataSupplier {

    /**
     * Each getter below only throws; subclasses override just the types they can produce, and a
     * caller asking for any other type gets IncorrectTypeException.
     */
    @Override
    public boolean getBool(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public int getInt(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public double getDouble(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public long getLong(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public float getFloat(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public String getString(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public Date getDate(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public Time getTime(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public Timestamp getTimestamp(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    @Override
    public Object getObject(DataModel dataModel, int row) {
        throw new IncorrectTypeException();
    }

    /**
     * The row count does not depend on the supplier, so a constant or formula supplier still
     * reports the size of the model it is read against.
     */
    @Override
    public int getRowSize(DataModel dataModel) {
        return dataModel.getRowSize();
    }
}
