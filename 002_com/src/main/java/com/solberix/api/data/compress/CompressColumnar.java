/*
 * Column view built by CompressUtil from an array of distinct values and an array giving each
 * row's slot in it. Besides the BaseColumnar getters, it declares getCompress* getters and
 * getCompressIndex.
 */
package com.solberix.api.data.compress;

import com.solberix.api.data.columnar.BaseColumnar;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public interface CompressColumnar extends BaseColumnar {

    int getCompressIndex(int index);

    //压缩后的数据列个数
    int compressSize();

    boolean getCompressBoolean(int index);

    int getCompressInt(int index);

    double getCompressDouble(int index);

    long getCompressLong(int index);

    float getCompressFloat(int index);

    String getCompressString(int index);

    Date getCompressDate(int index);

    Time getCompressTime(int index);

    Timestamp getCompressTimestamp(int index);

    Object getCompressObject(int index);

    @Override
    int compare(int i1, int i2);

}
