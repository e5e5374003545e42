/*
 * Reads and edits an entry's escape map, which stores display names keyed by the entry id for the
 * table and by field id for fields. When there is no key, readers fall back to the alias or to the
 * field name parsed from the id. They return null when the entry or field id is null. The writer
 * works on a copy, so the entry's own map is never changed.
 */
package com.solberix.spider.common.api.datasource.modify;

import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

/**
 * 表转义名
 *
 */
public class TransferNameUtils {

    /**
     * 获取表转义名
     */
    public static String getTransferName(EntryInfo entryInfo) {
        if (null != entryInfo) {
            Map<String, String> escapeMap = entryInfo.getEscapeMap();
            if (escapeMap != null) {
                String transferName = escapeMap.get(entryInfo.getId());
                return transferName == null ? entryInfo.getAlias() : transferName;
            } else {
                return entryInfo.getAlias();
            }
        }
        return null;
    }

    /**
     * 获取字段转义名
     */
    public static String getFieldTransferName(EntryInfo entryInfo, String fieldId) {
        if (null != fieldId) {
            // The parsed name is the fallback whenever entryInfo, its map or the key is missing.
            String fieldName = FieldIdUtils.getFieldNameFromRealFieldId(fieldId);
            if (null != entryInfo) {
                Map<String, String> escapeMap = entryInfo.getEscapeMap();
                if (escapeMap != null) {
                    String transferName = escapeMap.get(fieldId);
                    return transferName == null ? fieldName : transferName;
                }
            }
            return fieldName;
        }
        return null;
    }

    /**
     * 更新escapeMap中表的转义名，返回新的不可修改的escapeMap
     */
    public static Map<String, String> updateTransferName(EntryInfo entryInfo, String transferName) {
        if (null != entryInfo) {
            Map<String, String> escapeMap = entryInfo.getEscapeMap();
            // Copies into a new HashMap, or starts empty when the entry has no map, so the put or
            // remove below never touches the entry's map.
            Map<String, String> newEscapeMap = Optional.ofNullable(escapeMap).map(HashMap::new).orElse(new HashMap<>());
            updateTransferName(transferName, newEscapeMap, entryInfo.getId(), entryInfo.getAlias());
            return Collections.unmodifiableMap(newEscapeMap);
        }
        return Collections.emptyMap();
    }


    /**
     * Changes the given map in place. The name is stored only when it is non-empty and differs
     * from the alias; otherwise the key is removed. With alias "orders", "Sales" is stored, while
     * "orders" or "" removes the key.
     */
    public static void updateTransferName(String transferName, Map<String, String> newEscapeMap, String entryInfoId, String entryInfoAlias) {
        if (isTableTransferNameValid(transferName, entryInfoAlias)) {
            newEscapeMap.put(entryInfoId, transferName);
        } else {
            newEscapeMap.remove(entryInfoId);
        }
    }

    private static boolean isTableTransferNameValid(String transferName, String tableName) {
        return StringUtils.isNotEmpty(transferName) && !CompareUtils.isEqual(tableName, transferName);
    }

    /**
     * 该方法将散列表重命名转化成以fineFieldId为key，转义名为value的结构
     *
     * @param escapeMap
     * @param entryId   entry id，对应的表转义项不参与转化
     * @param tableName
     * @return 转化为Map<FineFieldId, transferName>格式
     */
    public static Map<String, String> getFineFieldIdTransferNameMap(@Nullable Map<String, String> escapeMap, String entryId, String tableName) {
        // Returns an empty mutable map when escapeMap is null.
        Map<String, String> result = new HashMap<>();
        if (null != escapeMap) {
            for (Map.Entry<String, String> entry : escapeMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Skips the table's own key. Every other key is read as a real field id and stored
                // again under the fine field id built from tableName and the parsed name, keeping
                // its value.
                if (!CompareUtils.isEqual(entryId, key)) {
                    String fieldName = FieldIdUtils.getFieldNameFromRealFieldId(key);
                    result.put(ServiceFieldIdUtils.createFineFieldId(tableName, fieldName), value);
                }
            }
        }
        return result;
    }
}
