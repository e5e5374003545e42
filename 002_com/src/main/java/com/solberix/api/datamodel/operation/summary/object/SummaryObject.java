/*
 * Read-only view of one summary-result value, offered as each primitive, as a String, as SQL date
 * and time types, or as a raw Object.
 */
package com.solberix.api.datamodel.operation.summary.object;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * 统计结果的元素
 */
public interface SummaryObject {
    boolean getBoolean();

    int getInt();

    double getDouble();

    float getFloat();

    long getLong();

    String getString();

    Date getDate();

    Time getTime();

    Timestamp getTimestamp();

    Object getObject();
}
