/*
 * A CriteriaChecker that also accepts a RelationEntity through a setter.
 */
package com.solberix.api.procedure.relation;

import com.solberix.api.criterion.entity.RelationEntity;

public interface RelationCriteriaChecker extends CriteriaChecker {
    void setRelationEntity(RelationEntity relationEntity);
}
