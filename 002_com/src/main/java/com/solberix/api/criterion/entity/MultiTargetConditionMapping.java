/*
 * Looks up a condition by target projection, and returns a rebuilt mapping when given a
 * projection-transforming visitor.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;

public interface MultiTargetConditionMapping {
    Condition getConditionByTarget(Projection targetProjection);

    MultiTargetConditionMapping refreshMappingByTargetProjectionVisitor(ProjectionVisitor<Projection> visitor);
}
