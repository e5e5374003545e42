/*
 * Supplies one fixed value for every row, ignoring both the model and the row index; each typed
 * getter converts the stored constant through CastUtils on every call, and the declared type is
 * reported as given, not checked against the constant.
 */
package com.solberix.impl.procedure.filter.supplier;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;
import com.solberix.utils.CastUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ConstantData extends AbstractDataSupplier {
    private Type type;
    /**
     * Raw value that getObject returns unchanged and the typed getters cast on demand; it is only
     * assigned in the constructor.
     */
    private Object constant;

    public ConstantData(Object constant, Type type) {
        this.constant = constant;
        this.type = type;
    }


    /**
     * Returns the stored object itself, not a converted value.
     */
    @Override
    public Object getObject(DataModel dataModel, int row) {
        return constant;
    }

    @Override
    public boolean getBool(DataModel dataModel, int row) {
        return CastUtils.toBoolean(constant);
    }

    @Override
    public int getInt(DataModel dataModel, int row) {
        return CastUtils.toInt(constant);
    }

    @Override
    public double getDouble(DataModel dataModel, int row) {
        return CastUtils.toDouble(constant);
    }

    @Override
    public long getLong(DataModel dataModel, int row) {
        return CastUtils.toLong(constant);
    }

    @Override
    public float getFloat(DataModel dataModel, int row) {
        return CastUtils.toFloat(constant);
    }

    @Override
    public String getString(DataModel dataModel, int row) {
        return CastUtils.toString(constant);
    }

    @Override
    public Date getDate(DataModel dataModel, int row) {
        return CastUtils.toDate(constant);
    }

    @Override
    public Time getTime(DataModel dataModel, int row) {
        return CastUtils.toTime(constant);
    }

    @Override
    public Timestamp getTimestamp(DataModel dataModel, int row) {
        return CastUtils.toTimestamp(constant);
    }

    /**
     * Reports the type passed to the constructor even when the constant holds a different kind of
     * object.
     */
    @Override
    public Type getDataType() {
        return type;
    }

}
