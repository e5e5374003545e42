/*
 * Stores a validity status string per table id in a persistent store, passing every call straight
 * through without locking. refresh does nothing because nothing is cached here.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;
import com.solberix.spider.conf.structure.config.store.ConfPersistStore;

import java.util.Collection;

public class TableValidStatusSessionImpl implements TableValidStatusSession {
    /**
     * Key is a table id, and the value is its status string.
     */
    private ConfPersistStore<String, String> store;

    public TableValidStatusSessionImpl(ConfPersistStore<String, String> store) {
        this.store = store;
    }

    @Override
    public String getValidStatusByTableId(String tableId) {
        return store.get(tableId);
    }

    @Override
    public void remove(String tableId) {
        store.remove(tableId);
    }

    @Override
    public void removeAll(Collection<String> tableIds) {
        store.removeAll(tableIds);
    }

    @Override
    public void add(String tableId, String validStatus) {
        // Overwrites any status already stored for the table.
        store.put(tableId, validStatus);
    }

    @Override
    public void refresh() {

    }
}
