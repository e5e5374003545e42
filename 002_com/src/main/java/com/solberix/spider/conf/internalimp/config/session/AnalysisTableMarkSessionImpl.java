/*
 * Records, per table id, whether a table is marked as not extracted and which extract display
 * setting it uses, in two persistent stores. A table counts as extracted unless its id is a key in
 * store, and a table with no entry in statueStore reads as setting 3.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.spider.conf.structure.config.session.AnalysisTableMarkSession;
import com.solberix.spider.conf.structure.config.store.ConfPersistStore;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AnalysisTableMarkSessionImpl implements AnalysisTableMarkSession {
    private ConfPersistStore<String, String> store;
    private ConfPersistStore<String, Integer> statueStore;

    public AnalysisTableMarkSessionImpl(ConfPersistStore<String, String> store, ConfPersistStore<String, Integer> statueStore) {
        this.store = store;
        this.statueStore = statueStore;
    }

    @Override
    public void extract(String tableId) {
        store.remove(tableId);
    }

    @Override
    public void unExtract(String tableId) {
        // Key and value are both the table id; within this class only the key is ever read.
        store.put(tableId, tableId);
    }

    // extract settings: 1 = show unextracted, 2 = show extracted, 3 = intelligent (default)
    @Override
    public void showExtract(String tableId) {
        // Each setting removes any old entry before putting the new code, so a table holds one
        // code at a time.
        statueStore.remove(tableId);
        statueStore.put(tableId, 2);
    }

    @Override
    public void showUnextract(String tableId) {
        statueStore.remove(tableId);
        statueStore.put(tableId, 1);
    }

    @Override
    public void intelligentExtract(String tableId) {
        statueStore.remove(tableId);
        statueStore.put(tableId, 3);
    }

    @Override
    public Set<String> getAllUnExtractIds() {
        return new HashSet<String>(store.getAll().keySet());
    }

    @Override
    public boolean isExtracted(String tableId) {
        return !store.containsKey(tableId);
    }

    @Override
    public int getExtractDataSetting(String tableId) {
        Integer statue = statueStore.get(tableId);
        return statue == null ? 3 : statue;
    }

    @Override
    public void delete(String tableId) {
        store.remove(tableId);
        statueStore.remove(tableId);
    }

    @Override
    public void deleteAll(Collection<String> tableIds) {
        // Only the unextracted marks are removed; the settings in statueStore are kept, unlike
        // delete.
        store.removeAll(tableIds);
    }

}
