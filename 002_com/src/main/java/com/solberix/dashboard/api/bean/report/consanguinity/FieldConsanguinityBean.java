/*
 * Lineage entry for one field, holding its id, name and transfer name. It has value equality, so
 * it can be compared inside the field lists of the table lineage beans.
 */
package com.solberix.dashboard.api.bean.report.consanguinity;

import java.util.Objects;

public class FieldConsanguinityBean {
    private String fieldId;
    private String fieldName;
    private String transferName;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class check, so a subclass instance can equal a
        // FieldConsanguinityBean that has the same three values.
        if (!(o instanceof FieldConsanguinityBean)) {
            return false;
        }
        FieldConsanguinityBean that = (FieldConsanguinityBean) o;
        return Objects.equals(fieldId, that.fieldId) && Objects.equals(fieldName, that.fieldName)
                && Objects.equals(transferName, that.transferName);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal beans share a hash; changing
        // a field while the bean sits in a hash set makes it unfindable there.
        return Objects.hash(fieldId, fieldName, transferName);
    }
}
