/*
 * Evaluates an expression per row: before each evaluation every keyMap entry binds a variable name
 * in the shared calculator to the value its supplier gives for that row, then the calculator
 * produces a result of the requested type. Numeric getters go through a double evaluation, time
 * through a date evaluation, and CastUtils turns each result into the returned Java type.
 */
package com.solberix.impl.procedure.filter.supplier;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;
import com.solberix.expression.api.calculate.ExpressionCalculator;
import com.solberix.expression.api.calculate.result.ResultTypes;
import com.solberix.utils.CastUtils;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class FormulaData extends AbstractDataSupplier {
    /**
     * Variable name to supplier; any DataSupplier fits, so a variable can be a constant, a column
     * or another formula.
     */
    private Map<String, DataSupplier> keyMap;
    /**
     * Keeps variable bindings between calls, so each evaluation must rebind every key first or it
     * would see the previous row's values.
     */
    private ExpressionCalculator calculator;
    private Type type;

    public FormulaData(ExpressionCalculator calculator, Map<String, DataSupplier> keyMap, Type type) {
        this.calculator = calculator;
        this.keyMap = keyMap;
        this.type = type;
    }

    /**
     * Starts with an empty mutable variable map and leaves type unset, so getDataType returns null
     * for instances built this way.
     */
    public FormulaData(ExpressionCalculator calculator) {
        this.calculator = calculator;
        this.keyMap = new HashMap<String, DataSupplier>();
    }

    @Override
    public Object getObject(DataModel dataModel, int row) {
        this.keyMap.forEach((key, dataSupplier) -> calculator.addVariable(key, dataSupplier.getObject(dataModel, row)));
        return eval(dataModel, row, this.type);
    }

    @Override
    public boolean getBool(DataModel dataModel, int row) {
        return CastUtils.toBoolean(eval(dataModel, row, Type.Bool));
    }

    @Override
    public int getInt(DataModel dataModel, int row) {
        // Truncation and range handling are left to CastUtils; a null formula result reaches it as
        // the sentinel from evalDouble.
        return CastUtils.toInt(evalDouble(dataModel, row));
    }

    @Override
    public float getFloat(DataModel dataModel, int row) {
        return CastUtils.toFloat(evalDouble(dataModel, row));
    }

    @Override
    public long getLong(DataModel dataModel, int row) {
        return CastUtils.toLong(evalDouble(dataModel, row));
    }

    @Override
    public double getDouble(DataModel dataModel, int row) {
        return evalDouble(dataModel, row);
    }

    @Override
    public String getString(DataModel dataModel, int row) {
        return evalString(dataModel, row);
    }

    @Override
    public Date getDate(DataModel dataModel, int row) {
        return evalDate(dataModel, row);
    }

    @Override
    public Time getTime(DataModel dataModel, int row) {
        // Time is derived from the date evaluation, not from a separate Time result type.
        return CastUtils.toTime(evalDate(dataModel, row));
    }

    @Override
    public Timestamp getTimestamp(DataModel dataModel, int row) {
        return evalTimestamp(dataModel, row);
    }

    @Override
    public Type getDataType() {
        return type;
    }


    /**
     * Binding right before the calculator call makes the result reflect this row; the type
     * argument selects the result translator, for example Type.Bool for getBool.
     */
    protected Object eval(DataModel dataModel, int row, Type type) {
        this.keyMap.forEach((key, dataSupplier) -> calculator.addVariable(key, dataSupplier.getObject(dataModel, row)));
        return this.calculator.eval(ResultTypes.translator(type));
    }

    private double evalDouble(DataModel dataModel, int row) {
        Double result = CastUtils.toDouble(eval(dataModel, row, Type.Double));
        // null results map to the lowest double value
        return NullUtils.isValueNull(result) ? -1.7976931348623157E308 : result;
    }

    private String evalString(DataModel dataModel, int row) {
        return CastUtils.toString(eval(dataModel, row, Type.String));
    }

    private Date evalDate(DataModel dataModel, int row) {
        return CastUtils.toDate(eval(dataModel, row, Type.Date));
    }

    private Timestamp evalTimestamp(DataModel dataModel, int row) {
        return CastUtils.toTimestamp(eval(dataModel, row, Type.Timestamp));
    }
}
