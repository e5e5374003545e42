/*
 * Presents an ExcelData table as a DataModel whose columns are the given fields, each mapped
 * through the offset array to a column of the underlying data. Every read goes through getValueAt,
 * which converts the raw cell with ExcelUtils.trans2OutputValue using that output column's field
 * type. The typed getters then replace a null result with a fixed sentinel or a Constants.Null
 * value. A null delegate gives zero rows but keeps the field columns.
 */
package com.solberix.common.excel.impl.datamodel;

import com.solberix.api.model.DataModel;
import com.solberix.common.excel.api.datamodel.ExcelField;
import com.solberix.common.excel.impl.data.ExcelData;
import com.solberix.common.excel.impl.utils.ExcelFieldsHelper;
import com.solberix.common.excel.impl.utils.ExcelUtils;
import com.solberix.constant.Constants;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

/**
 * @description Excel存储的二维数组
 */

public class ExcelDataModel implements DataModel {

    /**
     * 获得原始数据data
     */
    private ExcelData delegate;
    /**
     * 获取字段信息
     */
    private List<ExcelField> fields;
    /**
     * 原始类型数据
     */
    private int[] fieldTypes;
    /**
     * 得到原始data在列上的位置
     */
    private int[] offset;


    /**
     * 按原始列顺序取数的构造函数
     *
     * @param delegate 代理
     * @param fields   拿到field
     */
    public ExcelDataModel(ExcelData delegate, List<ExcelField> fields) {
        // Identity offsets map output column i to data column i; for example, three fields give
        // {0, 1, 2}.
        this(delegate, fields, initOrdinaryOffset(fields.size()));
    }

    /**
     * 按偏移量取列的构造函数
     *
     * @param delegate 代理
     * @param offset   偏移量
     */
    public ExcelDataModel(ExcelData delegate, List<ExcelField> fields, int[] offset) {
        this.delegate = delegate;
        this.fields = fields;
        // Field types are looked up by output column index in getValueAt, not by data column.
        this.fieldTypes = ExcelFieldsHelper.getFieldTypes(fields);
        // offset[column] is the data column read for an output column; -1 marks an output field
        // with no matching data column.
        this.offset = offset;
    }

    /*
        按顺序得到偏移数组
     */
    private static int[] initOrdinaryOffset(int length) {
        int[] ordinaryOffset = new int[length];
        for (int i = 0; i < length; i++) {
            ordinaryOffset[i] = i;
        }
        return ordinaryOffset;
    }


    @Override
    public int getColumnSize() {
        // The column count comes from the fields, so it is independent of how many columns the
        // data actually has.
        return fields.size();
    }

    @Override
    public int getRowSize() {
        return null == delegate ? 0 : delegate.getRowCount();
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Both sides are compared after type conversion, so the order follows the field's output
        // type rather than the raw cell.
        return CompareUtils.compare(getValueAt(row1, column), getValueAt(row2, column));
    }

    public Object getValueAt(int row, int column) {
        // A column past the end of offset, or a -1 entry, gives -1; for example, offset {2, -1}
        // maps column 0 to data column 2 and column 1 to nothing.
        int columnIndex = offset.length > column ? offset[column] : -1;
        if (columnIndex >= 0 && null != delegate && row < getRowSize()) {
            return ExcelUtils.trans2OutputValue(delegate.getValueAt(row, columnIndex), fieldTypes[column]);
        }
        // A missing column, an absent delegate or a row past the end still converts null with the
        // field type, so each case is shaped the same way as a real empty cell.
        return ExcelUtils.trans2OutputValue(null, fieldTypes[column]);
    }

    @Override
    public boolean getBoolean(int row, int column) {
        Object valueAt = getValueAt(row, column);
        // The cast unboxes, so the converted value must be a Boolean, or a ClassCastException is
        // thrown; null gives false.
        return null == valueAt ? false : (boolean) valueAt;
    }

    @Override
    public int getInt(int row, int column) {
        Object valueAt = getValueAt(row, column);
        // Null gives a fixed sentinel instead of failing on unboxing; a non-Integer value throws
        // ClassCastException.
        return null == valueAt ? -2147483641 : (int) valueAt;
    }

    @Override
    public long getLong(int row, int column) {
        Object valueAt = getValueAt(row, column);
        return null == valueAt ? -9223372036854775801L : (long) valueAt;
    }

    @Override
    public float getFloat(int row, int column) {
        Object valueAt = getValueAt(row, column);
        return null == valueAt ? -3.4028235E38F : (float) valueAt;
    }

    @Override
    public double getDouble(int row, int column) {
        Object valueAt = getValueAt(row, column);
        return valueAt == null ? -1.7976931348623157E308 : (double) valueAt;
    }

    @Override
    public String getString(int row, int column) {
        Object valueAt = getValueAt(row, column);
        // Null maps to Constants.Null.STRING; any other value, whatever its type, is rendered with
        // toString.
        return null == valueAt ? Constants.Null.STRING : valueAt.toString();
    }

    @Override
    public Date getDate(int row, int column) {
        Object valueAt = getValueAt(row, column);
        return null == valueAt ? Constants.Null.DATE : (Date) valueAt;
    }

    @Override
    public Time getTime(int row, int column) {
        Object valueAt = getValueAt(row, column);
        return null == valueAt ? Constants.Null.TIME : (Time) valueAt;
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        Object valueAt = getValueAt(row, column);
        return null == valueAt ? Constants.Null.TIMESTAMP : (Timestamp) valueAt;
    }

    @Override
    public Object getObject(int row, int column) {
        Object valueAt = getValueAt(row, column);
        return null == valueAt ? Constants.Null.OBJECT : valueAt;
    }
}
