/*
 * Holds two lists of entry relations, the full list and the primary list, each stored as returned
 * by ImmutableUtils.immutable. Instances compare and hash by both lists.
 */
package com.solberix.impl.criterion;

import com.solberix.api.criterion.RelationInfo;
import com.solberix.base.relation.EntryRelation;
import com.solberix.utils.ImmutableUtils;

import java.util.List;

public class RelationInfoImpl implements RelationInfo {
    private final List<EntryRelation> relations;
    private final List<EntryRelation> primaryRelations;

    public RelationInfoImpl(List<EntryRelation> relations,
                            List<EntryRelation> primaryRelations) {
        this.relations = ImmutableUtils.immutable(relations);
        this.primaryRelations = ImmutableUtils.immutable(primaryRelations);
    }

    @Override
    public List<EntryRelation> getRelations() {
        return relations;
    }

    @Override
    public List<EntryRelation> getPrimaryRelations() {
        return primaryRelations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because instanceof is used here rather than getClass, an instance of a subclass can
        // equal a RelationInfoImpl that holds the same lists.
        if (!(o instanceof RelationInfoImpl)) {
            return false;
        }

        RelationInfoImpl that = (RelationInfoImpl) o;

        // A null list equals only another null list. Otherwise List.equals compares the elements
        // pairwise in order.
        if (relations != null ? !relations.equals(that.relations) : that.relations != null) {
            return false;
        }
        return primaryRelations != null ? primaryRelations.equals(that.primaryRelations) : that.primaryRelations == null;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the usual factor of 31, counting a null list as 0. For
        // example, two null lists hash to 31*0+0 = 0.
        int result = relations != null ? relations.hashCode() : 0;
        result = 31 * result + (primaryRelations != null ? primaryRelations.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"relations\":").append(relations);
        sb.append(",\"primaryRelations\":").append(primaryRelations);
        sb.append('}');
        return sb.toString();
    }
}
