package com.solberix.api.model;

import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * 编码转换后的数据模型
 */
public interface DataModel {

    /**
     * 获取columns大小
     */
    int getColumnSize();

    /**
     * 获取行数
     */
    int getRowSize();

    /**
     * 比较单元格的数据
     *
     * @param columnIndex 列索引
     * @param offSet      行索引
     * @param path        行索引
     */
    int compareValue(int columnIndex, int offSet, int path);

    /**
     * 获取行列对应的bool值
     */
    boolean getBoolean(int rowIndex, int columnIndex);

    /**
     * 获取行列对应的值
     */
    int getInt(int rowIndex, int columnIndex);

    /**
     * 获取行列对应的值（long值）
     */
    long getLong(int rowIndex, int columnIndex);

    /**
     * 获取行列对应的值（float值）
     */
    float getFloat(int rowIndex, int columnIndex);

    /**
     * 获取行列对应的值
     */
    double getDouble(int rowIndex, int columnIndex);


    /**
     * 获取目标格的String值
     *
     * @param rowIndex    rowIndex表示 DataModel 的行下标
     * @param columnIndex 列索引
     * @return 目标格的值
     */
    String getString(int rowIndex, int columnIndex);

    /**
     * 获取行列对应的值
     */

    Date getDate(int rowIndex, int columnIndex);

    /**
     * 获取行列对应的值
     */
    Time getTime(int rowIndex, int columnIndex);

    /**
     * 获取行列对应的值
     */
    Timestamp getTimestamp(int rowIndex, int columnIndex);

    /**
     * 获取行列对应的值
     */
    Object getObject(int rowIndex, int columnIndex);

    /**
     * 判断是否为空
     *
     * @param rowIndex    rowIndex表示 DataModel 的行下标
     * @param columnIndex 列id
     * @return 是否为空
     */
    default boolean isNull(int rowIndex, int columnIndex) {
        // Null test goes through getObject, so typed implementations may override it to avoid
        // boxing.
        return NullUtils.isNull(getObject(rowIndex, columnIndex));
    }
}
