/*
 * Holds a mutable map from a field key to its translated name. The map can be replaced whole
 * through the constructor or setter, and put, get and containsKey act on whichever map is current.
 */
package com.solberix.spider.conf.internalimp.config.store.transname;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储字段与翻译后名字的映射关系
 *
 */
public class TableFieldTransferName {
    private Map<String, String> fieldTransferNameMap = new HashMap<>();

    public TableFieldTransferName() {

    }

    /**
     * Stores the given map itself, so later puts also change the caller's map.
     */
    public TableFieldTransferName(Map<String, String> fieldTransferNameMap) {
        this.fieldTransferNameMap = fieldTransferNameMap;
    }

    public Map<String, String> getFieldTransferNameMap() {
        return fieldTransferNameMap;
    }

    public void setFieldTransferNameMap(Map<String, String> fieldTransferNameMap) {
        this.fieldTransferNameMap = fieldTransferNameMap;
    }

    public void put(String key, String value) {
        fieldTransferNameMap.put(key, value);
    }

    /**
     * Returns null for an absent key; containsKey tells an absent key from one mapped to null.
     */
    public String get(String key) {
        return fieldTransferNameMap.get(key);
    }

    public boolean containsKey(String key) {
        return fieldTransferNameMap.containsKey(key);
    }
}
