package com.solberix.api.data.columnar;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * 用于cache数据
 **/
public interface BaseColumnar {
    /**
     * 获得指定位置的值
     *
     * @return boolean
     */
    boolean getBoolean(int index);


    /**
     * 获得指定位置的值
     *
     * @return int
     */
    int getInt(int index);

    /**
     * 获得指定位置的值
     *
     * @return double
     */
    double getDouble(int index);

    /**
     * 获得指定位置的值
     *
     * @return long
     */
    long getLong(int index);

    /**
     * 获得指定位置的值
     *
     * @return float
     */
    float getFloat(int index);

    /**
     * 获得指定位置的值
     *
     * @return String
     */
    String getString(int index);

    /**
     * 获得指定位置的值
     *
     * @return Date
     */
    Date getDate(int index);

    /**
     * 获得指定位置的值
     *
     * @return Time
     */
    Time getTime(int index);

    /**
     * 获得指定位置的值
     *
     * @return Timestamp
     */
    Timestamp getTimestamp(int index);

    /**
     * 获得指定位置的值
     *
     * @return Object
     */
    Object getObject(int index);


    /**
     * 获得一个列式列中数据数
     *
     * @return row
     */
    int size();

    /**
     * 比较两个指定角标的大小
     */
    int compare(int i1, int i2);
}
