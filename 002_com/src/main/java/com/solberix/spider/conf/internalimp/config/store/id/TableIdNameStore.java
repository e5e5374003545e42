/*
 * Contract for a two-way mapping between table ids and table names, with lookups by either side,
 * removal by id and bulk insertion.
 */
package com.solberix.spider.conf.internalimp.config.store.id;

import java.util.Map;

public interface TableIdNameStore {
    void put(String id, String name);

    String getName(String id);

    String getId(String name);

    void remove(String tableId);

    boolean containName(String name);

    boolean containId(String id);

    Map<String, String> getIdNameMap();

    Map<String, String> getNameIdMap();

    void clear();

    void putMap(Map<String, String> newIdNameMap);
}
