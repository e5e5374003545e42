/*
 * Exposes the primary and attached relation models of one relation.
 */
package com.solberix.base.relation;

public interface EntryRelation {
    RelationModel getPrimaryRelationModel();

    RelationModel getAttachedRelationModel();
}
