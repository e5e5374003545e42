/*
 * Holds a combine type and the relation condition used to join two tables. Equality and hashing
 * cover both fields through AssistUtils, so equal combinations match in hash-based collections.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.entity.condition.RelationCondition;
import com.fr.stable.AssistUtils;

public class CombinationImpl implements Combination {
    private CombineType combineType;
    private RelationCondition relationCondition;


    public CombinationImpl(CombineType currentType, RelationCondition relationCondition) {
        this.combineType = currentType;
        this.relationCondition = relationCondition;

    }


    @Override
    public CombineType getCombineType() {
        return combineType;
    }

    @Override
    public RelationCondition getRelationCondition() {
        return relationCondition;
    }

    @Override
    public <T> T accept(CombinationVisitor<T> visitor) {
        return visitor.visit(this);
    }


    @Override
    public int hashCode() {
        return AssistUtils.hashCode(combineType, relationCondition);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check also admits subclasses. Both fields are compared through
        // AssistUtils, consistent with hashCode.
        return obj instanceof CombinationImpl
                && AssistUtils.equals(combineType, ((CombinationImpl) obj).combineType)
                && AssistUtils.equals(relationCondition, ((CombinationImpl) obj).relationCondition);
    }
}
