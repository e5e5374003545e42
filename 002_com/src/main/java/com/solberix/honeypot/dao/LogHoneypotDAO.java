/*
 * Declares recording one or several honeypot items, and reading back all items or only those
 * within a time range.
 */
package com.solberix.honeypot.dao;

import java.util.List;

public interface LogHoneypotDAO<T> {
    void recordHoneypotItem(T t);

    void recordHoneypotItem(T... ts);

    List<T> getHoneypotItems();

    List<T> getHoneypotItems(long startTime, long endTime);
}
