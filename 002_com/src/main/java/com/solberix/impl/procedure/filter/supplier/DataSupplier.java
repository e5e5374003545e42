/*
 * Reads one typed value per row of a DataModel; ConstantData ignores the row, FieldData reads a
 * fixed column and FormulaData evaluates an expression, all behind these same getters.
 */
package com.solberix.impl.procedure.filter.supplier;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public interface DataSupplier {
    Object getObject(DataModel dataModel, int row);

    boolean getBool(DataModel dataModel, int row);

    int getInt(DataModel dataModel, int row);

    double getDouble(DataModel dataModel, int row);

    long getLong(DataModel dataModel, int row);

    float getFloat(DataModel dataModel, int row);

    String getString(DataModel dataModel, int row);

    Date getDate(DataModel dataModel, int row);

    Time getTime(DataModel dataModel, int row);

    Timestamp getTimestamp(DataModel dataModel, int row);

    /**
     * Number of rows a caller can walk; the implementations here take it from the model.
     */
    int getRowSize(DataModel dataModel);

    Type getDataType();
}
