package com.solberix.spider.conf.internalimp.config.store.id;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-way table id/name lookup held in two HashMaps, one keyed by id and one keyed by name. put
 * and remove keep the two maps aligned for the id being changed. putMap builds updated copies and
 * swaps them in only at the end.
 */
public class MapTableIdNameStore implements TableIdNameStore {
    private Map<String, String> idNameMap = new HashMap<>();
    private Map<String, String> nameIdMap = new HashMap<>();

    @Override
    public void put(String id, String name) {
        // When the id already had a name, that old name's reverse entry is dropped first; for
        // example, put("t1","a") then put("t1","b") leaves only "b" mapped back to "t1".
        if (idNameMap.containsKey(id)) {
            nameIdMap.remove(idNameMap.get(id));
        }
        idNameMap.put(id, name);
        nameIdMap.put(name, id);
    }

    @Override
    public String getName(String id) {
        return idNameMap.get(id);
    }

    @Override
    public String getId(String name) {
        return nameIdMap.get(name);
    }

    @Override
    public void remove(String tableId) {
        if (idNameMap.containsKey(tableId)) {
            nameIdMap.remove(idNameMap.get(tableId));
        }
        idNameMap.remove(tableId);
    }

    @Override
    public boolean containName(String name) {
        return nameIdMap.containsKey(name);
    }

    @Override
    public boolean containId(String id) {
        return idNameMap.containsKey(id);
    }

    /**
     * Returns the live internal map, so changes the caller makes to it change this store; putMap
     * later replaces the map object, and a reference taken earlier then no longer reflects the
     * store.
     */
    @Override
    public Map<String, String> getIdNameMap() {
        return idNameMap;
    }

    @Override
    public Map<String, String> getNameIdMap() {
        return nameIdMap;
    }

    @Override
    public void clear() {
        idNameMap.clear();
        nameIdMap.clear();
    }

    @Override
    public void putMap(Map<String, String> newIdNameMap) {
        Map<String, String> idNameMap = new HashMap<>(this.idNameMap);
        Map<String, String> nameIdMap = new HashMap<>(this.nameIdMap);

        newIdNameMap.forEach((id, name) -> {
            if (idNameMap.containsKey(id)) {
                nameIdMap.remove(idNameMap.get(id));
            }
            if (nameIdMap.containsKey(name)) {
                idNameMap.remove(nameIdMap.get(name));
            }
            idNameMap.put(id, name);
            nameIdMap.put(name, id);
        });

        this.idNameMap = idNameMap;
        this.nameIdMap = nameIdMap;
    }
}
