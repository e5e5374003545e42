/*
 * Keeps the ordered list of field infos that the checkers of one table share, so each operator
 * sees the fields that earlier operators left. Lookups by origin id, field id or name scan the
 * list and return the first match or null. Duplicates are allowed, and a later duplicate is hidden
 * behind an earlier one. setFieldsInfos swaps the whole list, which is how checkers replace the
 * current field set. clone returns a copy whose infos are cloned one by one.
 */
package com.solberix.common.grammar.impl.fieldinfo;

import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class GrammarCheckFieldService {
    /**
     * getFieldsInfos returns this live list, and setFieldsInfos stores the caller's list itself
     * without copying it.
     */
    private List<GrammarCheckFieldInfo> fieldsInfos = new ArrayList<>();


    public GrammarCheckFieldInfo getFieldInfoByOriginFieldId(String originFieldId) {
        for (GrammarCheckFieldInfo info : fieldsInfos) {
            Set<String> ids = info.getOriginFieldIds();
            // Infos with an empty origin set are skipped.
            if (CollectionUtils.isNotEmpty(ids) && CollectionUtils.contains(ids, originFieldId)) {
                return info;
            }
        }
        return null;
    }

    public GrammarCheckFieldInfo getFieldInfoByFieldId(String fieldId) {
        for (GrammarCheckFieldInfo info : fieldsInfos) {
            if (CompareUtils.isEqual(fieldId, info.getFieldId())) {
                return info;
            }
        }
        return null;
    }

    public GrammarCheckFieldInfo getFieldInfoByFieldName(String fieldName) {
        for (GrammarCheckFieldInfo fieldInfo : fieldsInfos) {
            if (CompareUtils.isEqual(fieldInfo.getFieldName(), fieldName)) {
                return fieldInfo;
            }
        }
        return null;
    }

    public boolean containFieldName(String fieldName) {
        return null != getFieldInfoByFieldName(fieldName);
    }

    public boolean notContainFieldName(String fieldName) {
        return !containFieldName(fieldName);
    }

    public boolean containFieldId(String fieldId) {
        return null != getFieldInfoByFieldId(fieldId);
    }

    public boolean notContainFieldId(String fieldId) {
        return !containFieldId(fieldId);
    }

    public void addField(GrammarCheckFieldInfo info) {
        // Nothing checks for duplicates, so a field id added twice stays twice and lookups find
        // the earlier one.
        fieldsInfos.add(info);
    }

    public List<GrammarCheckFieldInfo> getFieldsInfos() {
        return fieldsInfos;
    }

    public void setFieldsInfos(List<GrammarCheckFieldInfo> fieldsInfos) {
        this.fieldsInfos = fieldsInfos;
    }

    public void clear() {
        // Empties the current list in place, which also empties any list a caller got from
        // getFieldsInfos or passed to setFieldsInfos.
        fieldsInfos.clear();
    }

    public Function<String, Integer> getFieldIdToTypeFunction() {
        // The lookup runs each time the function is applied, so later changes to the list are
        // seen; an unknown id maps to null.
        return fieldId -> {
            GrammarCheckFieldInfo fieldInfo = getFieldInfoByFieldId(fieldId);
            return fieldInfo == null ? null : fieldInfo.getFieldType();
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GrammarCheckFieldService &&
                AssistUtils.equals(fieldsInfos, ((GrammarCheckFieldService) o).fieldsInfos);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{
                fieldsInfos});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public GrammarCheckFieldService clone() {
        GrammarCheckFieldService clone = new GrammarCheckFieldService();
        // Null entries stay null and every other info is cloned, so changes to the copy do not
        // reach this service.
        clone.setFieldsInfos(null == fieldsInfos ? new ArrayList<>() : fieldsInfos.stream().map(i -> null == i ? null : i.clone()).collect(Collectors.toList()));
        return clone;
    }
}
