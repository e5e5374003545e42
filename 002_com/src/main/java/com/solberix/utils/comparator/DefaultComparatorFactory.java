/*
 * Base comparator factory whose getters all return null. getComparator routes String, Date, Time
 * and Timestamp to their dedicated getters and every other type to getObjectComparator.
 */
package com.solberix.utils.comparator;

import com.solberix.constant.Type;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;

public class DefaultComparatorFactory implements ComparatorFactory {
    @Override
    public Comparator getComparator(Type type) {
        // Calls the getters virtually, so a getter a subclass overrides, such as the string
        // comparator, is returned here for its type without overriding this method.
        switch (type) {

            case String:
                return getStringComparator();
            case Date:
                return getDateComparator();
            case Time:
                return getTimeComparator();
            case Timestamp:
                return getTimeStampComparator();
            default:
                return getObjectComparator();
        }

    }

    @Override
    public Comparator<Object> getObjectComparator() {
        return null;
    }

    @Override
    public Comparator<Timestamp> getTimeStampComparator() {
        return null;
    }

    @Override
    public Comparator<Time> getTimeComparator() {
        return null;
    }

    @Override
    public Comparator<Date> getDateComparator() {
        return null;
    }

    @Override
    public Comparator<String> getStringComparator() {
        return null;
    }
}
