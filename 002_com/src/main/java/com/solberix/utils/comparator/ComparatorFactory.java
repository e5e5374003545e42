/*
 * Declares a source of comparators: one chosen by column Type, a fallback for arbitrary objects,
 * and dedicated ones for timestamp, time, date and string values.
 */
package com.solberix.utils.comparator;

import com.solberix.constant.Type;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;

public interface ComparatorFactory {

    Comparator getComparator(Type type);

    Comparator<Object> getObjectComparator();

    Comparator<Timestamp> getTimeStampComparator();

    Comparator<Time> getTimeComparator();

    Comparator<Date> getDateComparator();

    Comparator<String> getStringComparator();
}
