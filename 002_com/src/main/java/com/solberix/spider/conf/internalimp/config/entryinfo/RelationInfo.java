/*
 * Value object linking a primary relation field to an attached field, with a flag for one-to-one
 * relations. The class has no setters, so the three values are fixed once it is built. Equality
 * and hash code cover all three, so the same two fields with different flags compare unequal.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo;

import com.solberix.spider.common.api.structure.relation.RelationFieldId;
import com.fr.stable.AssistUtils;

public class RelationInfo {
    private RelationFieldId primaryFieldId;
    private RelationFieldId attachFieldId;
    private boolean oneToOne;

    /**
     * The second argument, relationFieldId, is stored as the attached field.
     */
    public RelationInfo(RelationFieldId primaryFieldId, RelationFieldId relationFieldId, boolean oneToOne) {
        this.primaryFieldId = primaryFieldId;
        this.attachFieldId = relationFieldId;
        this.oneToOne = oneToOne;
    }

    public RelationFieldId getPrimaryFieldId() {
        return this.primaryFieldId;
    }

    public RelationFieldId getAttachFieldId() {
        return this.attachFieldId;
    }

    public boolean isOneToOne() {
        return this.oneToOne;
    }

    public boolean equals(Object o) {
        return o instanceof RelationInfo && AssistUtils.equals(this.primaryFieldId, ((RelationInfo) o).primaryFieldId) && AssistUtils.equals(this.attachFieldId, ((RelationInfo) o).attachFieldId) && AssistUtils.equals(this.oneToOne, ((RelationInfo) o).oneToOne);
    }

    public int hashCode() {
        // The boolean flag is boxed into the array, so it counts toward the hash.
        return AssistUtils.hashCode(new Object[]{this.primaryFieldId, this.attachFieldId, this.oneToOne});
    }
}
