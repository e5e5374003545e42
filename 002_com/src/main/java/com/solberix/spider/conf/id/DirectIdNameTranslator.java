/*
 * Translates between table ids and table names on top of a TableIdNameStore. Ids are stored as
 * given, but names are stored only in encoded form through ServiceFieldIdUtils. Every name written
 * to the store or used as a lookup key is encoded first, and every name read back is decoded, so
 * callers only ever see plain names. The field id methods build on the same two lookups: each
 * splits a field id into its table part and field name, swaps the table part through getTableId or
 * getTableName, and rebuilds the id in the other format.
 */
package com.solberix.spider.conf.id;

import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.conf.internalimp.config.store.id.TableIdNameStore;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 可以直接设置到全局访问
 *
 */
public class DirectIdNameTranslator implements IdNameTranslator {

    /**
     * The single backing store that every method delegates to, so translators built on one store
     * share its contents.
     */
    private TableIdNameStore store;

    public DirectIdNameTranslator(TableIdNameStore store) {
        this.store = store;
    }

    @Override
    public String getTableName(String id) {
        // The store returns the encoded name, which is decoded here; getTableId encodes before its
        // lookup, so the two lookups mirror each other.
        return decodeNameValue(store.getName(id));
    }

    @Override
    public String getTableId(String tableName) {
        return store.getId(encodeNameValue(tableName));
    }

    @Override
    public void put(String id, String name) {
        store.put(id, encodeNameValue(name));
    }

    @Override
    public boolean containName(String name) {
        return store.containName(encodeNameValue(name));
    }

    @Override
    public boolean containId(String id) {
        return store.containId(id);
    }

    @Override
    public Map<String, String> getIdNameMap() {
        Map<String, String> idNameMap = store.getIdNameMap();
        // Null entries are skipped and each stored name is decoded; Collectors.toMap throws
        // NullPointerException if a decoded value is null. A null store map yields an empty,
        // unmodifiable map.
        return null == idNameMap ? Collections.emptyMap() : idNameMap.entrySet().stream().filter(Objects::nonNull).collect(Collectors.toMap(Map.Entry::getKey, i -> decodeNameValue(i.getValue())));
    }

    @Override
    public Map<String, String> getNameIdMap() {
        Map<String, String> idNameMap = store.getNameIdMap();
        // Here the decoded names become keys, so two encoded names that decode to the same text
        // make toMap throw IllegalStateException.
        return null == idNameMap ? Collections.emptyMap() : idNameMap.entrySet().stream().filter(Objects::nonNull).collect(Collectors.toMap(i -> decodeNameValue(i.getKey()), Map.Entry::getValue));
    }

    @Override
    public void putMap(Map<String, String> newIdNameMap) {
        // Nothing reaches the store unless CollectionUtils.isNotEmptyMap accepts the map; names
        // are encoded before the bulk write, as in put.
        if (CollectionUtils.isNotEmptyMap(newIdNameMap)) {
            Map<String, String> map2Save = newIdNameMap.entrySet().stream().filter(Objects::nonNull).collect(Collectors.toMap(Map.Entry::getKey, i -> encodeNameValue(i.getValue())));
            store.putMap(map2Save);
        }
    }

    @Override
    public void clear() {
        // Unlike the other methods, failures here, including Errors, are logged and swallowed, so
        // a caller cannot tell whether the store was emptied.
        try {
            store.clear();
        } catch (Throwable t) {
            FineLoggerFactory.getLogger().error("DirectIdNameTranslator clear errors: " + t.getMessage(), t);
        }
    }

    @Override
    public void remove(String tableId) {
        store.remove(tableId);
    }

    @Override
    public String getRealFieldId(String fineFieldId) {
        // The table part of the fine field id is used as the name key, so fine field ids carry
        // table names while real field ids carry the stored table ids.
        String fineTableId=FieldIdUtils.getTableIdByFieldID(fineFieldId);
        String directTableId=getTableId(fineTableId);
        String fieldName= ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(fineFieldId);
        return FieldIdUtils.createRealFieldId(directTableId,fieldName);
    }

    @Override
    public String getFineFieldId(String directFieldId) {
        // Reverse of getRealFieldId: the stored table id is turned back into its decoded name,
        // which becomes the table part of the fine field id.
        String directTableId=FieldIdUtils.getTableIdByFieldID(directFieldId);
        String fineTableId=getTableName(directTableId);
        String fieldName= FieldIdUtils.getFieldNameFromRealFieldId(directFieldId);
        return ServiceFieldIdUtils.createFineFieldId(fineTableId,fieldName);
    }

    private String decodeNameValue(String name) {
        return ServiceFieldIdUtils.decodeTableName(name);
    }

    private String encodeNameValue(String tableName){
        return ServiceFieldIdUtils.encodeTableName(tableName);
    }
}
