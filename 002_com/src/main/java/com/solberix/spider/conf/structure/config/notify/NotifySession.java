/*
 * A keyed session for ResultNotify settings, supporting save, lookup, removal and a full snapshot
 * by string ID.
 */
package com.solberix.spider.conf.structure.config.notify;

import com.solberix.update.impl.notify.ResultNotify;

import java.util.Map;

public interface NotifySession {
    void save(String resultId, ResultNotify resultNotify);

    ResultNotify get(String completedId);

    void remove(String resultId);

    Map<String, ResultNotify> getAll();
}
