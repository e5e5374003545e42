/*
 * Describes one extra field attached to an operator: a field id, an OperatorExtraFieldType and an
 * int index, all plain mutable properties. equals and hashCode use all three, so two fields with
 * the same id and type at different indexes are not equal.
 */
package com.solberix.spider.common.api.structure.entryinfo.analysis;

import com.fr.stable.AssistUtils;

import java.io.Serializable;

public class OperatorExtraField implements Serializable {
    private String fieldId;
    private OperatorExtraFieldType type;
    private int index;

    public OperatorExtraField() {
    }

    public OperatorExtraField(String fieldId, OperatorExtraFieldType type, int index) {
        this.fieldId = fieldId;
        this.type = type;
        this.index = index;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public OperatorExtraFieldType getType() {
        return type;
    }

    public void setType(OperatorExtraFieldType type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OperatorExtraField
                && AssistUtils.equals(fieldId, ((OperatorExtraField) o).fieldId)
                && AssistUtils.equals(type, ((OperatorExtraField) o).type)
                && AssistUtils.equals(index, ((OperatorExtraField) o).index);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldId, type, index);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public OperatorExtraField clone() {
        // Copies field by field through the setters; fieldId and type are shared references, but
        // String and enum values cannot be changed, so the copy and source stay independent.
        OperatorExtraField clone = new OperatorExtraField();
        clone.setFieldId(fieldId);
        clone.setType(type);
        clone.setIndex(index);
        return clone;
    }

}
