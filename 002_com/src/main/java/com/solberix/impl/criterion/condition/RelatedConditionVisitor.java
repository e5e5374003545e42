/*
 * Rewrites the projections inside conditions by handing each one to a supplied projection visitor,
 * while its abstract parent does the walk over the conditions.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;

public class RelatedConditionVisitor extends AbstractConditionReplaceProjectionVisitor {
    private ProjectionVisitor<com.solberix.api.criterion.projection.Projection> projectionVisitor;

    public RelatedConditionVisitor(ProjectionVisitor<Projection> projectionVisitor) {
        this.projectionVisitor = projectionVisitor;
    }

    @Override
    protected Projection getReplaceProjection(Projection projection) {
        return projection.accept(projectionVisitor);
    }

}
