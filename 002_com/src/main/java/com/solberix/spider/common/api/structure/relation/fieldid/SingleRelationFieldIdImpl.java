/*
 * Field id for a relation keyed on one field. The constructor fills a one-element list from the id
 * so that getIds has the same shape as the multi-field form, and isMultiField is always false.
 */
package com.solberix.spider.common.api.structure.relation.fieldid;

import com.solberix.spider.common.api.structure.relation.RelationFieldId;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleRelationFieldIdImpl implements RelationFieldId {
    private static final long serialVersionUID = 6414754215239778463L;
    private String fieldId;
    private List<String> fieldIds;

    public SingleRelationFieldIdImpl(String fieldId) {
        this.fieldId = fieldId;
        init();
    }

    /**
     * Runs once from the constructor. A null id gives a list holding one null.
     */
    private void init() {
        this.fieldIds = new ArrayList<>();
        this.fieldIds.add(fieldId);
    }

    @Override
    public String toString() {
        // Prints the bare id, without the JSON array that the multi-field form uses.
        return fieldId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SingleRelationFieldIdImpl &&
                AssistUtils.equals(this.fieldId, ((SingleRelationFieldIdImpl) o).fieldId) &&
                AssistUtils.equals(this.fieldIds, ((SingleRelationFieldIdImpl) o).fieldIds);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldId, fieldIds);
    }

    @Override
    public List<String> getIds() {
        return fieldIds;
    }

    @Override
    public boolean isMultiField() {
        return false;
    }
}
