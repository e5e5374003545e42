/*
 * Service entry points for recording honeypot items singly or in bulk and reading them back, all
 * at once or by time range.
 */
package com.solberix.honeypot.service;

import com.solberix.honeypot.entity.LogHoneypotItem;

import java.util.List;

public interface LogHoneypotService {
    void record(LogHoneypotItem logHoneypotItem);

    void record(LogHoneypotItem... logHoneypotItems);

    List<LogHoneypotItem> getHoneypotItems();

    List<LogHoneypotItem> getHoneypotItems(long startTime, long endTime);
}
