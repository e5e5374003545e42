/*
 * Maps each column type from TypeVisitor to a DataModelObjectGetter that reads one cell of the
 * wrapped DataModel by row and column. For int, float, long and double, the primitive read goes
 * through CastUtils.toObject. DataModelTypeVisitor instead uses plain method references for these
 * types. Boolean, string, date, time and timestamp reads are method references in both classes.
 */
package com.solberix.api.datamodel.type;

import com.solberix.api.model.DataModel;
import com.solberix.constant.TypeVisitor;
import com.solberix.utils.CastUtils;

public class AdapterDataModelTypeVisitor implements TypeVisitor<DataModelObjectGetter> {
    /**
     * Captured by every returned getter and read at call time, so each getter reads cells of the
     * model given to the constructor.
     */
    private DataModel dataModel;

    public AdapterDataModelTypeVisitor(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public DataModelObjectGetter visitBool() {
        return dataModel::getBoolean;
    }

    @Override
    public DataModelObjectGetter visitInt() {
        return (row,column) -> CastUtils.toObject(dataModel.getInt(row,column));
    }

    @Override
    public DataModelObjectGetter visitFloat() {
        return (row,column) -> CastUtils.toObject(dataModel.getFloat(row,column));
    }

    @Override
    public DataModelObjectGetter visitLong() {
        return (row,column) -> CastUtils.toObject(dataModel.getLong(row,column));
    }

    @Override
    public DataModelObjectGetter visitDouble() {
        return (row,column) -> CastUtils.toObject(dataModel.getDouble(row,column));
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
