/*
 * Adds a join type to a primary and attached relation pair.
 */
package com.solberix.base.relation;

import com.solberix.api.criterion.constants.JoinType;

public interface JoinEntityRelation extends EntryRelation {
    JoinType getJoinType();
}
