/*
 * Presents a delegate DataModel through a column map in which some columns are computed from
 * formulas instead of read. Each outer column goes through columnIndex. When its calculateFlag
 * entry is nonzero, the mapped index picks a CalculateInfo; otherwise it picks a delegate column.
 * Typed getters either pass straight to the delegate or evaluate the formula and convert the
 * result with CastUtils. Evaluation binds field variables by reading this wrapper's own columns,
 * then nested formulas recursively, then constants, and it runs binding and eval while holding a
 * lock on the formula's shared calculator.
 */
package com.solberix.common.impl.datasource.export.calculate;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;
import com.solberix.exception.IncorrectTypeException;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.expression.api.calculate.ExpressionCalculator;
import com.solberix.expression.api.calculate.result.ResultType;
import com.solberix.expression.api.calculate.result.ResultTypes;
import com.solberix.utils.CastUtils;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Map;

/**
 * 该类针对计算字段的value block 包裹层
 *
 */
public class CalculateDataModel implements DataModel {
    /**
     * Supplies every non-calculated value and the comparisons on those columns; it is always
     * addressed with mapped indexes, never with outer ones.
     */
    private final DataModel delegate;
    /**
     * Indexed by the mapped index of a calculated column, not by the outer column; for example,
     * outer column 2 with columnIndex[2] = 0 and a nonzero flag uses calculateInfos[0].
     */
    private final CalculateInfo[] calculateInfos;
    /**
     * Maps each outer column either to a delegate column or, for calculated columns, to a slot in
     * calculateInfos.
     */
    private final int[] columnIndex;
    /**
     * A nonzero entry marks an outer column as calculated; the array must cover every outer column
     * index that callers pass.
     */
    private final int[] calculateFlag;

    public CalculateDataModel(DataModel delegate, CalculateInfo[] calculateInfos,
                              int[] columnIndex, int[] calculateFlag) {
        this.delegate = delegate;
        this.calculateInfos = calculateInfos;
        this.columnIndex = columnIndex;
        this.calculateFlag = calculateFlag;
    }

    @Override
    public int getColumnSize() {
        // The outer width is one column per mapped entry, e.g. 3 mapped entries give 3; a null
        // columnIndex falls back to the delegate's width.
        return null == columnIndex ? delegate.getColumnSize() : columnIndex.length;
    }

    @Override
    public int getRowSize() {
        // The wrapper cannot report a row count, and every call throws.
        throw new UnsupportedEngineException("ResultSetDataModel not support");
    }

    @Override
    public Object getObject(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getObject(row, realColumn);
        }
        // The result type comes from the formula's declared type, so the returned object is
        // whatever the calculator yields for that type, with no further conversion.
        return getCalculateValue(row, column, ResultTypes.translator(calculateInfos[getColumnIndex(column)].getType()));
    }

    @Override
    public boolean getBoolean(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getBoolean(row, realColumn);
        }
        //calculate不可能产生boolean
        throw new IncorrectTypeException("incorrect calculate type");
    }

    @Override
    public int getInt(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getInt(row, realColumn);
        }
        // Asks the calculator for an Int result and still converts with CastUtils, because eval's
        // result is only cast unchecked; the other numeric, string and time getters follow the
        // same pattern with their own types.
        return CastUtils.toInt(getCalculateValue(row, column, ResultTypes.translator(Type.Int)));
    }

    @Override
    public long getLong(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getLong(row, realColumn);
        }
        return CastUtils.toLong(getCalculateValue(row, column, ResultTypes.translator(Type.Long)));
    }

    @Override
    public float getFloat(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getFloat(row, realColumn);
        }
        return CastUtils.toFloat(getCalculateValue(row, column, ResultTypes.translator(Type.Float)));
    }

    @Override
    public double getDouble(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getDouble(row, realColumn);
        }
        return CastUtils.toDouble(getCalculateValue(row, column, ResultTypes.translator(Type.Double)));
    }

    @Override
    public String getString(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getString(row, realColumn);
        }
        return CastUtils.toString(getCalculateValue(row, column, ResultTypes.translator(Type.String)));
    }

    @Override
    public Date getDate(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getDate(row, realColumn);
        }
        return CastUtils.toDate(getCalculateValue(row, column, ResultTypes.translator(Type.Date)));
    }

    @Override
    public Time getTime(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getTime(row, realColumn);
        }
        return CastUtils.toTime(getCalculateValue(row, column, ResultTypes.translator(Type.Time)));
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        if (!isCalculate(column)) {
            int realColumn = getColumnIndex(column);
            return delegate.getTimestamp(row, realColumn);
        }
        return CastUtils.toTimestamp(getCalculateValue(row, column, ResultTypes.translator(Type.Timestamp)));
    }

    /**
     * Resolves the outer column to its CalculateInfo through columnIndex; callers must check
     * isCalculate first, or a delegate column number would be used as a calculateInfos index.
     */
    private <R> Object getCalculateValue(int row, int column, ResultType<R> type) {
        int realColumn = getColumnIndex(column);
        CalculateInfo calInfo = calculateInfos[realColumn];
        return calculate(row, calInfo, type);
    }

    /**
     * Protected so subclasses can change how a formula is evaluated; it is also called recursively
     * for nested formulas with an object result type.
     */
    protected <R> R calculate(int row, CalculateInfo calInfo, ResultType<R> type) {
        ExpressionCalculator calculator = calInfo.getCalculator();

        /*
         * 为了能保证多线程，加了同步
         * 不同的路径可以获取同一个object,所以必须同步
         */
        Object o;
        // Binding and eval share the calculator's variable state, so both steps run under one
        // lock; without it, another thread could bind another row's values between the two steps.
        // Nested formulas lock their own calculators while this lock is held, and Java monitors
        // are reentrant if it is the same object.
        synchronized (calculator) {
            addVariable(row, calInfo, calculator);
            o = calculator.eval(type);
        }
        // Unchecked cast: the value is whatever eval returned for the requested result type.
        return (R) o;
    }

    /**
     * On every eval, field and nested values are bound first and constants last.
     */
    private void addVariable(int row, CalculateInfo calInfo, ExpressionCalculator jepAdapter) {
        addProjectionValue(row, calInfo, jepAdapter);
        addConstant(calInfo, jepAdapter);
    }

    private void addConstant(CalculateInfo calInfo, ExpressionCalculator jepAdapter) {
        Map<String, Object> constantParams = calInfo.getConstantParams();
        for (String key : constantParams.keySet()) {
            Object object = constantParams.get(key);
            jepAdapter.addVariable(key, object);
        }
    }

    /**
     * Field parameter values are outer column indexes of this wrapper, read through getObject, so
     * a formula can refer to plain columns or to other calculated columns.
     */
    private void addProjectionValue(int row, CalculateInfo calInfo, ExpressionCalculator jepAdapter) {
        Map<String, Integer> params = calInfo.getFieldParams();
        for (String key : params.keySet()) {
            int index = params.get(key);
            jepAdapter.addVariable(key, getObject(row, index));
        }

        Map<String, CalculateInfo> calculateInfoMap = calInfo.getCalculateInfoMap();
        // Nested formulas are evaluated for the same row before this eval, and each result is
        // bound under its map key.
        for (String key : calculateInfoMap.keySet()) {
            CalculateInfo calculateInfo = calculateInfoMap.get(key);
            jepAdapter.addVariable(key, calculate(row, calculateInfo, ResultTypes.object()));
        }
    }

    private boolean isCalculate(int column) {
        return calculateFlag[column] != 0;
    }

    private int getColumnIndex(int column) {
        return columnIndex[column];
    }

    /**
     * Calculated columns are compared by evaluating both rows and comparing the values with
     * CompareUtils; other columns use the delegate's comparison on the mapped column.
     */
    @Override
    public int compareValue(int column, int row1, int row2) {
        if (isCalculate(column)) {
            return CompareUtils.compare(getObject(row1, column), getObject(row2, column));
        }
        return delegate.compareValue(getColumnIndex(column), row1, row2);
    }
}
