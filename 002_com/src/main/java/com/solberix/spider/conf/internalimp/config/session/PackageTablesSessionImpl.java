/*
 * Keeps a reverse index in a persistent store from table id to the id of the package that holds
 * it. Every method except refresh passes straight through to the store without locking. refresh
 * fills the index from the package session, and only when the index is completely empty.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.structure.config.session.PackageTablesSession;
import com.solberix.spider.conf.structure.config.store.ConfPersistStore;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PackageTablesSessionImpl implements PackageTablesSession {
    /**
     * Key is a table id and value is the id of its package.
     */
    private ConfPersistStore<String, String> store;

    public PackageTablesSessionImpl(ConfPersistStore<String, String> store) {
        this.store = store;
    }

    @Override
    public String getPackageIdByTableId(String tableId) {
        return store.get(tableId);
    }

    @Override
    public void removeTables(Collection<String> tableIds) {
        store.removeAll(tableIds);
    }

    @Override
    public void removeTable(String tableId) {
        store.remove(tableId);
    }

    @Override
    public void putTables(Collection<String> tableIds, String packageId) {
        // Maps every table id to the same package id. The merge function lets repeated table ids
        // through instead of throwing, and a null packageId makes Collectors.toMap throw
        // NullPointerException.
        store.putAll(
                tableIds.stream().collect(Collectors.toMap(Function.identity(), t -> packageId, (oldV,newV)->newV)));
    }

    @Override
    public void putTables(Map<String, String> tablePackageIdMap) {
        store.putAll(tablePackageIdMap);
    }

    @Override
    public void putTable(String tableId, String packageId) {
        store.put(tableId, packageId);
    }

    @Override
    public void refresh() {
        // A store that is not empty is left unchanged, even if it disagrees with the package
        // records.
        if (CollectionUtils.isEmptyMap(store.getAll())) {
            Map<String, String> map = new HashMap<>();
            Map<String, PackageInfo> packageInfoMap = CommonConfigManager.getPackageSession().getAllPackageMap();
            for (PackageInfo packageInfo : packageInfoMap.values()) {
                // For example, package p1 holding [t1, t2] adds t1→p1 and t2→p1. If a table is
                // listed by two packages, the package visited later overwrites the entry.
                for (String tableId : packageInfo.getTableIds()) {
                    map.put(tableId, packageInfo.getId());
                }
            }
            putTables(map);
        }
    }
}
