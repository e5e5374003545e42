/*
 * Field id for a relation keyed on several fields. It stores the caller's list as given and always
 * reports isMultiField as true.
 */
package com.solberix.spider.common.api.structure.relation.fieldid;

import com.solberix.spider.common.api.structure.relation.RelationFieldId;
import com.fr.json.JSONArray;
import com.fr.stable.AssistUtils;

import java.util.List;

public class MultiRelationFieldIdImpl implements RelationFieldId {
    private static final long serialVersionUID = 58160761296908491L;
    private List<String> fieldIds;

    public MultiRelationFieldIdImpl(List<String> fieldIds) {
        this.fieldIds = fieldIds;
    }

    @Override
    public String toString() {
        // Writes the ids in list order as a JSON array, so ids a and b give ["a","b"].
        JSONArray array = JSONArray.create();
        for (int i = 0; i < fieldIds.size(); i++) {
            array.put(fieldIds.get(i));
        }
        return array.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MultiRelationFieldIdImpl &&
                AssistUtils.equals(this.fieldIds, ((MultiRelationFieldIdImpl) o).fieldIds);

    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldIds);
    }

    @Override
    public List<String> getIds() {
        // Returns the stored list itself, so any change made through it alters this id, its
        // equality and its hash.
        return fieldIds;
    }

    @Override
    public boolean isMultiField() {
        return true;
    }
}
