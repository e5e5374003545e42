/*
 * Turns a column type, chosen by TypeVisitor dispatch, into a DataModelObjectGetter bound to the
 * wrapped DataModel. Every getter is a method reference. The language therefore autoboxes the
 * primitive results of getInt, getFloat, getLong and getDouble when they are returned as Object.
 */
package com.solberix.api.datamodel.type;

import com.solberix.api.model.DataModel;
import com.solberix.constant.TypeVisitor;

public class DataModelTypeVisitor implements TypeVisitor<DataModelObjectGetter> {
    /**
     * Captured by each method reference, so the getters read this model's cells when they are
     * called.
     */
    private DataModel dataModel;

    public DataModelTypeVisitor(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public DataModelObjectGetter visitBool() {
        return dataModel::getBoolean;
    }

    @Override
    public DataModelObjectGetter visitInt() {
        return dataModel::getInt;
    }

    @Override
    public DataModelObjectGetter visitFloat() {
        return dataModel::getFloat;
    }

    @Override
    public DataModelObjectGetter visitLong() {
        return dataModel::getLong;
    }

    @Override
    public DataModelObjectGetter visitDouble() {
        return dataModel::getDouble;
    }

    @Override
    public DataModelObjectGetter visitString() {
        return dataModel::getString;
    }

    @Override
    public DataModelObjectGetter visitDate() {
        return dataModel::getDate;
    }

    @Override
    public DataModelObjectGetter visitTime() {
        return dataModel::getTime;
    }

    @Override
    public DataModelObjectGetter visitTimestamp() {
        return dataModel::getTimestamp;
    }
}
