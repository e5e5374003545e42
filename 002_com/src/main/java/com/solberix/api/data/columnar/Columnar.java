/*
 * Column of typed values read by position, and also Storable: getMeta describes the column,
 * compare orders two positions, and getObject and the typed getters read one value. The add
 * methods append single values, and their defaults throw DSUnsupportedException naming the runtime
 * class, so only implementations that override them can grow. AbstractColumnar gives the getters,
 * unionForNew and storage the same throwing defaults.
 */
package com.solberix.api.data.columnar;

import com.solberix.exception.DSUnsupportedException;
import com.solberix.io.Storable;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

public interface Columnar extends Storable {

    ColumnMeta getMeta();

    boolean getBool(int pos);

    int getInt(int pos);

    double getDouble(int pos);

    long getLong(int pos);

    float getFloat(int pos);

    String getString(int pos);

    Date getDate(int pos);

    Time getTime(int pos);

    Timestamp getTimestamp(int pos);

    Object getObject(int pos);

    int getSize();

    int compare(int key1, int key2);

    Columnar unionForNew(List<Columnar> columnarList);
    // 添加一个单值，默认不支持
    default void addBool(boolean addV) {
        throw new DSUnsupportedException(getClass().getName());
    }

    default void addInt(int addV) {
        throw new DSUnsupportedException(getClass().getName());
    }

    default void addDouble(double addV) {
        throw new DSUnsupportedException(getClass().getName());
    }

    default void addLong(long addV) {
        throw new DSUnsupportedException(getClass().getName());
    }

    default void addFloat(float addV) {
        throw new DSUnsupportedException(getClass().getName());
    }

    default void addString(String addV) {
        throw new DSUnsupportedException(getClass().getName());
    }

    default void addDate(Date addV) {
        throw new DSUnsupportedException(getClass().getName());
    }

    default void addTime(Time addV) {
        throw new DSUnsupportedException(getClass().getName());
    }

    default void addTimestamp(Timestamp addV) {
        throw new DSUnsupportedException(getClass().getName());
    }

}
