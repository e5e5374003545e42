/*
 * Immutable Relation that links a primary table to an attached table through a field id on each
 * side, with a one-to-one flag. The constructor sets all five values once. Equals and hashCode use
 * all of them, and clone builds a new instance with the same values.
 */
package com.solberix.spider.common.api.structure.relation;

import com.fr.stable.AssistUtils;

public class RelationImpl implements Relation {

    private final String primaryTableId;
    private final String attachedTableId;
    private final RelationFieldId primaryFieldId;
    private final RelationFieldId attachedFieldId;
    private final boolean isOneToOne;

    /**
     * The parameter order pairs each table id with its own field id, which differs from the order
     * the fields are declared in.
     */
    public RelationImpl(String primaryTableId, RelationFieldId primaryFieldId, String attachedTableId, RelationFieldId attachedFieldId, boolean isOneToOne) {
        this.primaryTableId = primaryTableId;
        this.attachedTableId = attachedTableId;
        this.isOneToOne = isOneToOne;
        this.primaryFieldId = primaryFieldId;
        this.attachedFieldId = attachedFieldId;
    }

    /**
     * 默认这个关系为多对一或者是多对多，也即主表关联到附表
     */
    public RelationImpl(String primaryTableId, RelationFieldId primaryFieldId, String attachedTableId, RelationFieldId attachedFieldId) {
        this(primaryTableId, primaryFieldId, attachedTableId, attachedFieldId, false);
    }


    @Override
    public String getPrimaryTableId() {
        return primaryTableId;
    }

    @Override
    public RelationFieldId getPrimaryFieldId() {
        return primaryFieldId;
    }

    @Override
    public String getAttachedTableId() {
        return attachedTableId;
    }

    @Override
    public RelationFieldId getAttachedFieldId() {
        return attachedFieldId;
    }

    @Override
    public boolean isOneToOne() {
        return isOneToOne;
    }

    @Override
    public boolean equals(Object o) {
        // Only another RelationImpl can be equal. A different Relation implementation compares
        // unequal even when it holds the same values.
        return o instanceof RelationImpl &&
                this.isOneToOne == ((RelationImpl) o).isOneToOne &&
                AssistUtils.equals(this.primaryTableId, ((RelationImpl) o).primaryTableId) &&
                AssistUtils.equals(this.attachedTableId, ((RelationImpl) o).attachedTableId) &&
                AssistUtils.equals(this.primaryFieldId, ((RelationImpl) o).primaryFieldId) &&
                AssistUtils.equals(this.attachedFieldId, ((RelationImpl) o).attachedFieldId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(primaryTableId, attachedTableId, primaryFieldId, attachedFieldId, isOneToOne);
    }

    @Override
    public String toString() {
        // Calls toString on both field ids, so a single-field id prints as its bare id and a
        // multi-field id prints as a JSON array.
        return "RelationImpl{" +
                "primaryTableId='" + primaryTableId + '\'' +
                ", primaryFieldId='" + primaryFieldId.toString() + '\'' +
                ", attachedTableId='" + attachedTableId + '\'' +
                ", attachedFieldId='" + attachedFieldId.toString() + '\'' +
                ", isOneToOne=" + isOneToOne +
                '}';
    }

    @Override
    public Relation clone() {
        // The new relation shares the same RelationFieldId objects rather than copies of them.
        return new RelationImpl(primaryTableId, primaryFieldId, attachedTableId, attachedFieldId, isOneToOne);
    }
}
