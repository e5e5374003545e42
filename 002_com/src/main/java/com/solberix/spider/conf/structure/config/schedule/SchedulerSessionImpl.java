/*
 * Stores the lists of custom scheduler job entities per scheduler ID in a Store of
 * SchedulerWrapper values. By default that store is a SchedulerConfStoreDelegate over the
 * DirectSchedulerConfStore singleton. Each list is wrapped on save and unwrapped on get and
 * getAll. getLock hands out a named lock from FineLockFactory that callers can use to coordinate
 * changes.
 */
package com.solberix.spider.conf.structure.config.schedule;

import com.solberix.lock.FineLockFactory;
import com.solberix.spider.common.api.structure.store.Store;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.update.impl.schedule.config.DirectSchedulerConfStore;
import com.solberix.update.impl.schedule.config.SchedulerConf;
import com.solberix.update.impl.schedule.meta.CustomSchedulerJobEntity;
import com.fr.collections.api.FineLock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchedulerSessionImpl implements SessionService {
    /**
     * Every instance asks for the lock under this same name, so all scheduler sessions share the
     * same lock.
     */
    private static final String SCHEDULE_LOCK = "schedule_lock";
    private Store<String, SchedulerWrapper> store;

    public SchedulerSessionImpl(Store<String, SchedulerWrapper> store) {
        this.store = store;
    }

    public SchedulerSessionImpl() {
        init();
    }

    private void init() {
        // The cast is checked at runtime and throws ClassCastException if the singleton is not an
        // AbstractConfStore.
        store = new SchedulerConfStoreDelegate((AbstractConfStore<String, SchedulerConf>) DirectSchedulerConfStore.getInstance());
    }

    @Override
    public void save(String schedulerId, List<CustomSchedulerJobEntity> customSchedulerJobEntityList) {
        // The list is wrapped by reference, not copied.
        store.put(schedulerId, new SchedulerWrapper(customSchedulerJobEntityList));
    }

    @Override
    public void remove(String schedulerId) {
        store.remove(schedulerId);
    }

    @Override
    public List<CustomSchedulerJobEntity> get(String schedulerId) {
        SchedulerWrapper schedulerWrapper = store.get(schedulerId);
        // An unknown ID gives a new empty list rather than null. Adding to that list does not
        // store anything.
        if (schedulerWrapper == null) {
            return new ArrayList<>();
        }
        // Returns the stored list itself, which may be null if the wrapper was saved with a null
        // list.
        return schedulerWrapper.getCustomSchedulerJobEntityList();
    }

    @Override
    public Map<String, List<CustomSchedulerJobEntity>> getAll() {
        // Builds a fresh map on each call, so adding or removing keys here does not change the
        // store. The lists inside are shared, though. The loop expects no null wrappers among the
        // store's values.
        Map<String, List<CustomSchedulerJobEntity>> result = new HashMap<>();
        for (Map.Entry<String, SchedulerWrapper> entry : store.getAll().entrySet()) {
            result.put(entry.getKey(), entry.getValue().getCustomSchedulerJobEntityList());
        }
        return result;
    }

    @Override
    public FineLock getLock() {
        return FineLockFactory.INSTANCE.getLock(SCHEDULE_LOCK);
    }
}
