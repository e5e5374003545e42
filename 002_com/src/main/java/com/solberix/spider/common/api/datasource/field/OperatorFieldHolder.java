/*
 * Holds the field lists of one entry info as numbered levels in a map. The basic level always sits
 * at index -1, and each appended level goes one past the highest index in use, so after the basic
 * level the appended levels get 0, 1, 2 in call order. When a level or the whole map is missing,
 * lookups throw RuntimeEngineException with the entry info id.
 */
package com.solberix.spider.common.api.datasource.field;

import com.solberix.exception.RuntimeEngineException;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class OperatorFieldHolder {
    public static final int BASIC_LEVEL_INDEX = -1;

    private String entryInfoId;

    private Map<Integer, OperatorFieldInfo> levelMap = new HashMap<>();

    public OperatorFieldHolder(String entryInfoId) {
        this.entryInfoId = entryInfoId;
    }

    /**
     * If only the basic level is present this returns -1, so getLastFields then gives the basic
     * fields.
     */
    public int getLastIndex() {
        if (CollectionUtils.isNotEmptyMap(levelMap)) {
            Optional<Integer> max = getMaxIndex();
            if (max.isPresent()) {
                return max.get();
            }
        }
        throw new RuntimeEngineException("field level map is empty for entryinfo: " + entryInfoId);
    }

    public OperatorFieldInfo getFields(int index) {
        OperatorFieldInfo operatorFieldInfo = levelMap.get(index);
        if (null != operatorFieldInfo) {
            return operatorFieldInfo;
        }
        throw new RuntimeEngineException("field level map has no level " + index + " for entryinfo: " + entryInfoId);
    }

    public OperatorFieldInfo getBasicFields() {
        return getFields(BASIC_LEVEL_INDEX);
    }

    public OperatorFieldInfo getLastFields() {
        return getFields(getLastIndex());
    }


    public void putBasicLevelField(Field[] basicFields) {
        putBasicLevelField(OperatorFieldInfo.create(basicFields));
    }

    /**
     * Overwrites any earlier basic level instead of adding a second one.
     */
    public void putBasicLevelField(OperatorFieldInfo basicFieldInfo) {
        levelMap.put(BASIC_LEVEL_INDEX, basicFieldInfo);
    }

    /**
     * Example: keys {-1, 0} give a max of 0, so the new level is stored at 1; on an empty map
     * orElse yields -1 and the level is stored at 0.
     */
    public void putLevelField(OperatorFieldInfo operatorFieldInfo) {
        Optional<Integer> maxIndex = getMaxIndex();
        levelMap.put(maxIndex.orElse(BASIC_LEVEL_INDEX) + 1, operatorFieldInfo);
    }

    @NotNull
    private Optional<Integer> getMaxIndex() {
        return levelMap.keySet().stream().filter(Objects::nonNull).max(Integer::compareTo);
    }
}
