/*
 * A keyed session for lists of custom scheduler job entities, with a shared lock so that changes
 * can be coordinated.
 */
package com.solberix.spider.conf.structure.config.schedule;

import com.solberix.update.impl.schedule.meta.CustomSchedulerJobEntity;
import com.fr.collections.api.FineLock;

import java.util.List;
import java.util.Map;

public interface SessionService {
    void save(String id, List<CustomSchedulerJobEntity> value);

    List<CustomSchedulerJobEntity> get(String id);

    void remove(String id);

    Map<String, List<CustomSchedulerJobEntity>> getAll();
    /**
     * Returns the lock that callers take before a read-modify-write on the session.
     */
    FineLock getLock();

}
