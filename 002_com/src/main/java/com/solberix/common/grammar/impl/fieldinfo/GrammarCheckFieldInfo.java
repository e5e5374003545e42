/*
 * Holds one field as the grammar check sees it: a name, an id, an integer type, a used flag and
 * the set of origin field ids it derives from. New instances come only from the create overloads
 * or from clone, because the constructor is private. The shorter create overloads set used to
 * true. equals and hashCode cover all five fields, so changing any of them alters how an instance
 * compares and hashes inside a collection.
 */
package com.solberix.common.grammar.impl.fieldinfo;

import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GrammarCheckFieldInfo {
    private String fieldName;
    private String fieldId;
    /**
     * The getter returns this live set, so a caller that adds to it changes this instance and its
     * hash.
     */
    private Set<String> originFieldIds = new HashSet<String>();
    private int fieldType;
    /**
     * Defaults to true; the transfer checker treats a false value as a missing field.
     */
    private boolean used = true;

    private GrammarCheckFieldInfo() {

    }

    public static GrammarCheckFieldInfo create(String fieldName, String fieldId, int fieldType) {
        // An empty origin array leaves the origin set empty.
        return create(fieldName, fieldId, fieldType, true, new String[]{});
    }

    public static GrammarCheckFieldInfo create(String fieldName, String fieldId, int fieldType, String... originFieldIds) {
        return create(fieldName, fieldId, fieldType, true, originFieldIds);
    }

    public static GrammarCheckFieldInfo create(String fieldName, String fieldId, int fieldType, boolean used, String... originFieldIds) {
        GrammarCheckFieldInfo fieldInfo = new GrammarCheckFieldInfo();
        fieldInfo.setFieldName(fieldName);
        fieldInfo.setFieldId(fieldId);
        fieldInfo.setFieldType(fieldType);
        fieldInfo.setUsed(used);
        // The varargs ids are copied into the instance's own set, so duplicate ids collapse into
        // one.
        CollectionUtils.putAllIfNotNull(fieldInfo.getOriginFieldIds(), Arrays.asList(originFieldIds));
        return fieldInfo;
    }

    public void addFieldId(String fieldId) {
        // Adds to the origin id set; fieldId itself is not changed.
        CollectionUtils.putIfNotNull(originFieldIds, fieldId);
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Set<String> getOriginFieldIds() {
        return originFieldIds;
    }

    public void setOriginFieldIds(Set<String> originFieldIds) {
        this.originFieldIds = originFieldIds;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public boolean equals(Object o) {
        // Two infos are equal only when their type, used flag, name, id and origin sets all match.
        return o instanceof GrammarCheckFieldInfo &&
                AssistUtils.equals(fieldType, ((GrammarCheckFieldInfo) o).fieldType) &&
                AssistUtils.equals(used, ((GrammarCheckFieldInfo) o).used) &&
                AssistUtils.equals(fieldName, ((GrammarCheckFieldInfo) o).fieldName) &&
                AssistUtils.equals(fieldId, ((GrammarCheckFieldInfo) o).fieldId) &&
                AssistUtils.equals(originFieldIds, ((GrammarCheckFieldInfo) o).originFieldIds);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so the two stay consistent.
        return AssistUtils.hashCode(new Object[]{
                fieldName,
                fieldId,
                originFieldIds,
                fieldType,
                used});
    }

    @Override
    public GrammarCheckFieldInfo clone() {
        // Builds a new instance directly instead of using super.clone.
        GrammarCheckFieldInfo clone = new GrammarCheckFieldInfo();
        clone.setFieldName(fieldName);
        clone.setFieldType(fieldType);
        clone.setFieldId(fieldId);
        // The origin set is copied so the clone can change independently; a null set becomes an
        // empty one.
        clone.setOriginFieldIds(null == originFieldIds ? new HashSet<String>() : new HashSet<>(originFieldIds));
        clone.setUsed(used);
        return clone;
    }
}
