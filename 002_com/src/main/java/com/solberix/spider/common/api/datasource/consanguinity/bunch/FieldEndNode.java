/*
 * Describes one column's lineage: its own field id, the set of origin field ids it derives from,
 * and five flags (added column, false condition, summary, auth inheritance, relation inheritance).
 * Instances come from the static create overloads, which set any omitted flag to false. The origin
 * set can then be grown with addOriginField or addOriginFields, or replaced with
 * setOriginFieldIds. Equality and hashing cover the id, the set and all five flags, so changing a
 * node while it sits in a hash-based collection changes its hash.
 */
package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.util.HashSet;
import java.util.Set;

public class FieldEndNode {
    private String fieldId;
    /**
     * Starts as an empty HashSet so the add methods always have a set to add into.
     */
    private Set<String> originFieldIds = new HashSet<String>();
    private boolean isAddCol;
    private boolean isFalseCondition;
    private boolean isSummary;
    private boolean forRelationInherit;
    private boolean forAuthInherit;

    /**
     * When the given origin set has elements they are copied into the node's own set, so later
     * changes to the argument do not reach the node; an empty argument leaves the set empty.
     */
    private FieldEndNode(String fieldId, Set<String> originFieldIds, boolean isAddCol, boolean isFalseCondition, boolean isSummary, boolean forAuthInherit, boolean forRelationInherit) {
        this.fieldId = fieldId;
        this.isAddCol = isAddCol;
        this.isFalseCondition = isFalseCondition;
        this.isSummary = isSummary;
        this.forAuthInherit = forAuthInherit;
        if (CollectionUtils.isNotEmpty(originFieldIds)) {
            this.originFieldIds.addAll(originFieldIds);
        }
        this.forRelationInherit = forRelationInherit;
    }

    /**
     * Shortest form, with the four other flags all false.
     */
    public static FieldEndNode create(String fieldId, Set<String> originFieldIds, boolean isAddCol) {
        return new FieldEndNode(fieldId, originFieldIds, isAddCol, false, false, false, false);
    }

    /**
     * The auth inheritance and relation inheritance flags stay false in this form.
     */
    public static FieldEndNode create(String fieldId, Set<String> originFieldIds, boolean isAddCol, boolean isFalseCondition, boolean isSummary) {
        return new FieldEndNode(fieldId, originFieldIds, isAddCol, isFalseCondition, isSummary,false,false);
    }
    /**
     * Auth inheritance comes before relation inheritance in the argument order, the same order the
     * constructor takes.
     */
    public static FieldEndNode create(String fieldId, Set<String> originFieldIds, boolean isAddCol, boolean isFalseCondition, boolean isSummary, boolean forAuthInherit, boolean forRelationInherit) {
        return new FieldEndNode(fieldId, originFieldIds, isAddCol, isFalseCondition, isSummary,forAuthInherit,forRelationInherit);
    }

    public FieldEndNode addOriginField(String originFieldId) {
        this.originFieldIds.add(originFieldId);
        return this;
    }

    /**
     * Adds into the current set; after setOriginFieldIds that set is the caller's own object, so
     * these additions reach the caller too.
     */
    public FieldEndNode addOriginFields(Set<String> originFieldIds) {
        this.originFieldIds.addAll(originFieldIds);
        return this;
    }

    /**
     * Stores the caller's set itself, unlike the constructor, which copies into a new set.
     */
    public void setOriginFieldIds(Set<String> originFieldIds) {
        this.originFieldIds = originFieldIds;
    }

    public void setAddCol(boolean addCol) {
        isAddCol = addCol;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public boolean isAddCol() {
        return isAddCol;
    }


    /**
     * A null id gives false without touching the set, so isOriginFieldMatches(null) is false even
     * if the set holds null.
     */
    public boolean isOriginFieldMatches(String originFieldId) {
        return originFieldId != null && originFieldIds.contains(originFieldId);
    }

    /**
     * Returns the live set, so callers can change the node's lineage through it.
     */
    public Set<String> getOriginFieldIds() {
        return originFieldIds;
    }

    public boolean isFalseCondition() {
        return isFalseCondition;
    }

    public void setFalseCondition(boolean falseCondition) {
        isFalseCondition = falseCondition;
    }

    public boolean isSummary() {
        return isSummary;
    }

    public void setSummary(boolean summary) {
        isSummary = summary;
    }

    public boolean isForAuthInherit() {
        return forAuthInherit;
    }

    public void setForAuthInherit(boolean forAuthInherit) {
        this.forAuthInherit = forAuthInherit;
    }

    public boolean isForRelationInherit() {
        return forRelationInherit;
    }

    public void setForRelationInherit(boolean forRelationInherit) {
        this.forRelationInherit = forRelationInherit;
    }

    /**
     * All seven members must match: the five flags, the field id and the origin id set.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FieldEndNode &&
                AssistUtils.equals(isAddCol, ((FieldEndNode) o).isAddCol) &&
                AssistUtils.equals(isFalseCondition, ((FieldEndNode) o).isFalseCondition) &&
                AssistUtils.equals(isSummary, ((FieldEndNode) o).isSummary) &&
                AssistUtils.equals(forAuthInherit, ((FieldEndNode) o).forAuthInherit) &&
                AssistUtils.equals(forRelationInherit, ((FieldEndNode) o).forRelationInherit) &&
                AssistUtils.equals(fieldId, ((FieldEndNode) o).fieldId) &&
                AssistUtils.equals(originFieldIds, ((FieldEndNode) o).originFieldIds);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldId, originFieldIds, isAddCol,isFalseCondition,isSummary,forAuthInherit,forRelationInherit);
    }

    @Override
    public String toString() {
        return "FieldEndNode{" +
                "fieldId='" + fieldId + '\'' +
                ", originFieldIds=" + originFieldIds +
                ", isAddCol=" + isAddCol +
                ", isFalseCondition=" + isFalseCondition +
                ", isSummary=" + isSummary +
                ", forRelationInherit=" + forRelationInherit +
                ", forAuthInherit=" + forAuthInherit +
                '}';
    }
}
