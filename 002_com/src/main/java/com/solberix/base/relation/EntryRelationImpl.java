/*
 * Holds a fixed pair of relation models and gives it value semantics. Two instances are equal when
 * both models are equal, where a null side matches only a null side. The hash mixes both models,
 * so equal pairs hash alike.
 */
package com.solberix.base.relation;

import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;

import java.util.List;

public class EntryRelationImpl implements EntryRelation {
    private final RelationModel primary;
    private final RelationModel attached;

    public EntryRelationImpl(RelationModel primary, RelationModel attached) {
        this.primary = primary;
        this.attached = attached;
    }

    /**
     * Builds a RelationModel for each side from its field list and entity, then hands both to the
     * two-model constructor.
     */
    public EntryRelationImpl(List<Field> primaryFields, Entity primaryEntity, List<Field> attachedFields, Entity attachedEntity) {
        this(new RelationModel(primaryFields, primaryEntity), new RelationModel(attachedFields, attachedEntity));
    }

    @Override
    public RelationModel getPrimaryRelationModel() {
        return primary;
    }

    @Override
    public RelationModel getAttachedRelationModel() {
        return attached;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof EntryRelationImpl))
            return false;

        EntryRelationImpl that = (EntryRelationImpl) o;

        // This is a null-aware comparison: a null primary matches only a null primary, and
        // otherwise RelationModel.equals decides.
        if (primary != null ? !primary.equals(that.primary) : that.primary != null)
            return false;
        return attached != null ? attached.equals(that.attached) : that.attached == null;

    }

    @Override
    public int hashCode() {
        int result = primary != null ? primary.hashCode() : 0;
        // A null side counts as 0, so a relation whose two sides are both null hashes to 31*0+0 =
        // 0.
        result = 31 * result + (attached != null ? attached.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Produces a JSON-like string such as {"primary":X,"attached":Y}, where X and Y are each
        // model's toString, or null when a side is null.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"primary\":")
                .append(primary);
        sb.append(",\"attached\":")
                .append(attached);
        sb.append('}');
        return sb.toString();
    }
}
