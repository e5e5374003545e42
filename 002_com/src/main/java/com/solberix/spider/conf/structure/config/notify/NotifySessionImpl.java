/*
 * Implements the notify session as thin pass-throughs to a Store of ResultNotify values. The store
 * is either injected or, by default, built as a NotifyConfStoreDelegate over the
 * ResultNotifyConfStore singleton. In the default case every read and write goes through
 * NotifyConfUtils conversion. Instances built without an argument therefore share that one
 * underlying conf store.
 */
package com.solberix.spider.conf.structure.config.notify;

import com.solberix.spider.common.api.structure.store.Store;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.update.impl.notify.ResultNotify;
import com.solberix.update.impl.schedule.config.ResultNotifyConfStore;
import com.fr.engine.bi.config.scheduler.notify.conf.ResultNotifyConf;

import java.util.Map;

public class NotifySessionImpl implements NotifySession {
    private Store<String, ResultNotify> store;

    /**
     * Lets callers supply any store, for example an in-memory one, without touching the shared
     * conf store.
     */
    public NotifySessionImpl(Store<String, ResultNotify> store) {
        this.store = store;
    }

    public NotifySessionImpl() {
        init();
    }

    private void init() {
        // The cast is checked at runtime. If the singleton is not an AbstractConfStore,
        // construction fails with ClassCastException.
        store = new NotifyConfStoreDelegate((AbstractConfStore<String, ResultNotifyConf>) ResultNotifyConfStore.getInstance());
    }

    @Override
    public void save(String resultId, ResultNotify resultNotify) {
        // Saving under an existing key hands the new value to store.put for that same key.
        store.put(resultId, resultNotify);
    }

    @Override
    public ResultNotify get(String completedId) {
        return store.get(completedId);
    }

    @Override
    public void remove(String resultId) {
        store.remove(resultId);
    }

    @Override
    public Map<String, ResultNotify> getAll() {
        return store.getAll();
    }
}
