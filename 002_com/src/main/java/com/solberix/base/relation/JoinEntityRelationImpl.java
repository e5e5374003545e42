/*
 * Wraps an EntryRelation and pairs it with a JoinType. Both model getters forward to the wrapped
 * relation. Equality, hashing and the string form each combine the wrapped relation with the join
 * type, so two instances wrapping equal relations but holding different join types differ.
 */
package com.solberix.base.relation;

import com.solberix.api.criterion.constants.JoinType;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.fr.stable.AssistUtils;

import java.util.List;

public class JoinEntityRelationImpl implements JoinEntityRelation {
    private EntryRelation entryRelation;
    private JoinType joinType;

    public JoinEntityRelationImpl(EntryRelation entryRelation, JoinType joinType) {
        this.entryRelation = entryRelation;
        this.joinType = joinType;
    }


    /**
     * Builds the wrapped relation as an EntryRelationImpl from the two field lists and entities,
     * so equality then follows EntryRelationImpl's model-by-model comparison.
     */
    public JoinEntityRelationImpl(List<Field> primaryFields, Entity primaryEntity, List<Field> attachedFields, Entity attachedEntity, JoinType joinType) {
        this.entryRelation = new EntryRelationImpl(primaryFields, primaryEntity, attachedFields, attachedEntity);
        this.joinType = joinType;
    }

    @Override
    public RelationModel getPrimaryRelationModel() {
        return entryRelation.getPrimaryRelationModel();
    }

    @Override
    public RelationModel getAttachedRelationModel() {
        return entryRelation.getAttachedRelationModel();
    }

    @Override
    public JoinType getJoinType() {
        return joinType;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the other object to be a JoinEntityRelationImpl, then compares the wrapped
        // relations and the join types pairwise with AssistUtils.equals.
        return o instanceof JoinEntityRelationImpl && AssistUtils.equals(this.entryRelation, ((JoinEntityRelationImpl) o).entryRelation)
                && AssistUtils.equals(this.joinType, ((JoinEntityRelationImpl) o).joinType);

    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{this.entryRelation, this.joinType});
    }

    @Override
    public String toString() {
        // Produces a JSON-like form that nests the wrapped relation's own string, for example
        // {"entryRelation":{"primary":...,"attached":...},"joinType":X}.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"entryRelation\":")
                .append(entryRelation);
        sb.append(",\"joinType\":")
                .append(joinType);
        sb.append('}');
        return sb.toString();
    }
}
