/*
 * Implements the table id/name store by forwarding each call unchanged to DefaultTableIdNameStore,
 * the shared instance by default. setConfStore replaces the target, and every later call then goes
 * to the new store. All lookup rules and the behavior on missing ids or names come from that
 * store.
 */
package com.solberix.spider.conf.internalimp.config.store.id;

import java.util.Map;

public class DefaultTableIdNameStoreDelegate implements TableIdNameStore {
    private DefaultTableIdNameStore confStore = DefaultTableIdNameStore.getInstance();


    @Override
    public void put(String id, String name) {
        confStore.put(id, name);
    }

    @Override
    public String getName(String id) {
        return confStore.getName(id);
    }

    @Override
    public String getId(String name) {
        return confStore.getId(name);
    }

    @Override
    public void remove(String tableId) {
        confStore.remove(tableId);
    }

    @Override
    public boolean containName(String name) {
        return confStore.containName(name);
    }

    @Override
    public boolean containId(String id) {
        return confStore.containId(id);
    }

    @Override
    public Map<String, String> getIdNameMap() {
        return confStore.getIdNameMap();
    }

    @Override
    public Map<String, String> getNameIdMap() {
        return confStore.getNameIdMap();
    }

    @Override
    public void clear() {
        confStore.clear();
    }

    @Override
    public void putMap(Map<String, String> newIdNameMap) {
        confStore.putMap(newIdNameMap);
    }

    public void setConfStore(DefaultTableIdNameStore confStore) {
        this.confStore = confStore;
    }
}
