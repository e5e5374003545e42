/*
 * Wraps a DataModel so getObject returns values produced for a declared Type per column, while
 * typed getters, row count and comparison pass straight through. At construction each type is
 * turned by an AdapterDataModelTypeVisitor into a DataModelObjectGetter bound to the wrapped
 * model. getObject uses that getter and falls back to the model's own getObject where the type was
 * null. The column count comes from the types array, not from the wrapped model.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.datamodel.type.AdapterDataModelTypeVisitor;
import com.solberix.api.datamodel.type.DataModelObjectGetter;
import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;
import com.solberix.constant.TypeVisitor;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;

public class DefineTypeDataModel implements DataModel {

    private DataModel dataModel;

    /**
     * Parallel to the types array: index i holds the getter for column i, or null when types[i]
     * was null.
     */
    private DataModelObjectGetter[] objectGetters;

    public DefineTypeDataModel(DataModel dataModel, Type[] types) {
        this.dataModel = dataModel;
        // dataModel must be assigned first because the visitor is built over it; a null types
        // array throws NullPointerException from Arrays.stream.
        objectGetters = initGetter(types);
    }

    private DataModelObjectGetter[] initGetter(Type[] types) {
        TypeVisitor<DataModelObjectGetter> visitor = new AdapterDataModelTypeVisitor(dataModel);
        // Null types stay as null entries so positions keep lining up with column indexes.
        return Arrays.stream(types).map(type -> type == null ? null : type.accept(visitor)).toArray(DataModelObjectGetter[]::new);
    }

    @Override
    public int getColumnSize() {
        // E.g. a types array of length 3 over a five-column model reports 3 columns.
        return objectGetters.length;
    }

    @Override
    public int getRowSize() {
        return dataModel.getRowSize();
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        return dataModel.compareValue(column, row1, row2);
    }

    @Override
    public boolean getBoolean(int row, int column) {
        return dataModel.getBoolean(row, column);
    }

    @Override
    public int getInt(int row, int column) {
        return dataModel.getInt(row, column);
    }

    @Override
    public long getLong(int row, int column) {
        return dataModel.getLong(row, column);
    }

    @Override
    public float getFloat(int row, int column) {
        return dataModel.getFloat(row, column);
    }

    @Override
    public double getDouble(int row, int column) {
        return dataModel.getDouble(row, column);
    }

    @Override
    public String getString(int row, int column) {
        return dataModel.getString(row, column);
    }

    @Override
    public Date getDate(int row, int column) {
        return dataModel.getDate(row, column);
    }

    @Override
    public Time getTime(int row, int column) {
        return dataModel.getTime(row, column);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        return dataModel.getTimestamp(row, column);
    }

    @Override
    public Object getObject(int row, int column) {
        DataModelObjectGetter objectGetter = objectGetters[column];
        // A column index beyond the types array throws ArrayIndexOutOfBoundsException even if the
        // wrapped model has that column.
        return objectGetter == null ? dataModel.getObject(row, column) : objectGetter.getObject(row, column);
    }
}
