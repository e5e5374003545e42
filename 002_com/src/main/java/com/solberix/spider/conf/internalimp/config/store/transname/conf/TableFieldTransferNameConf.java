/*
 * Holds one String-to-String map in a MapConf holder whose default is an empty HashMap, and its
 * accessors never pass null through.
 */
package com.solberix.spider.conf.internalimp.config.store.transname.conf;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.utils.UniqueKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Stored form of a table's field name translations: field name to translated name.
 */
public class TableFieldTransferNameConf extends UniqueKey {
    private MapConf<Map<String, String>> transMap = Holders.map(new HashMap<String, String>(), String.class, String.class);

    public Map<String, String> getTransMap() {
        Map<String, String> map = transMap.get();
        // A null read gives a new empty map that is not stored, so entries put into it are not
        // kept.
        return map == null ? new HashMap<>() : map;
    }

    public void setTransMap(Map<String, String> map) {
        // Stores a copy, so the caller's later edits to its own map do not change the stored
        // names; null stores an empty map.
        transMap.set(map == null ? new HashMap<>() : new HashMap<>(map));
    }
}
