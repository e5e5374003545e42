package com.solberix.spider.conf.internalimp.config.store.id;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table id to table name translation kept in the platform configuration. Only id to name is
 * stored; name to id is its inverse, and a name belongs to one id at a time.
 */
public class DefaultTableIdNameStore extends AbstractConfStore<String, String> implements TableIdNameStore {
    private static volatile DefaultTableIdNameStore instance = null;

    public DefaultTableIdNameStore() {
        super(String.class, String.class);
    }

    public static DefaultTableIdNameStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DefaultTableIdNameStore.class);
        }
        return instance;
    }

    @Override
    public void put(String id, String name) {
        // Like putMap, a name taken over by another id is unlinked from its former id.
        putMap(Collections.singletonMap(id, name));
    }

    @Override
    public String getName(String id) {
        return getConf(id);
    }

    @Override
    public String getId(String name) {
        // A null name has no id.
        if (name == null) {
            return null;
        }
        // This is a linear scan over a copy of every stored pair.
        for (Map.Entry<String, String> entry : getAllConf().entrySet()) {
            if (name.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public boolean containName(String name) {
        return getId(name) != null;
    }

    @Override
    public boolean containId(String id) {
        return containsConfKey(id);
    }

    @Override
    public Map<String, String> getIdNameMap() {
        return getAllConf();
    }

    @Override
    public Map<String, String> getNameIdMap() {
        Map<String, String> nameIdMap = new HashMap<>();
        // A name held by two ids keeps whichever id is put last.
        getAllConf().forEach((id, name) -> nameIdMap.put(name, id));
        return nameIdMap;
    }

    @Override
    public void clear() {
        clearConf();
    }

    @Override
    public void putMap(Map<String, String> newIdNameMap) {
        // A null or empty map changes nothing.
        if (newIdNameMap == null || newIdNameMap.isEmpty()) {
            return;
        }
        // For example, with {t1: sales} stored, putMap({t2: sales}) removes t1 and stores t2:
        // sales.
        Map<String, String> nameIdMap = getNameIdMap();
        List<String> unlinked = new ArrayList<>();
        newIdNameMap.forEach((id, name) -> {
            String holder = nameIdMap.get(name);
            // A name taken over by another id is unlinked from its former id.
            if (holder != null && !holder.equals(id)) {
                unlinked.add(holder);
            }
            nameIdMap.put(name, id);
        });
        // Former holders are removed before the new pairs are written.
        removeAllConf(unlinked);
        putAllConf(newIdNameMap);
    }
}
