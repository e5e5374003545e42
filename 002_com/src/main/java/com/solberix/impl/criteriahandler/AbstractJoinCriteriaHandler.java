/*
 * Base for criteria handlers that rewrite projections through a pluggable ProjectionUpdateHandler,
 * keeping only the non-null results, so the handler drops a projection by returning null. The
 * handler must be set before updateProjections gets a non-empty list.
 */
package com.solberix.impl.criteriahandler;

import com.solberix.api.criteriahandler.CriteriaHandler;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.criteria.ProjectionUpdateHandler;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractJoinCriteriaHandler<T> implements CriteriaHandler<T> {
    protected Entity entity;
    protected ProjectionUpdateHandler projectionUpdateHandler;

    List<Projection> updateProjections(List<Projection> projections) {
        // A null input gives a new empty list rather than null, so callers can always iterate the
        // result.
        if (NullUtils.isNull(projections)) {
            return new ArrayList<Projection>();
        }
        List<Projection> temp = new ArrayList<Projection>();
        for (Projection projection : projections) {
            Projection accept = updateProjection(projection);
            if (!NullUtils.isNull(accept)) {
                temp.add(accept);
            }
        }
        // A new list in input order; for example three projections where the handler maps one to
        // null give two elements.
        return temp;
    }

    Projection updateProjection(Projection projection) {
        return projectionUpdateHandler.getProjection(projection);
    }

    public ProjectionUpdateHandler getProjectionUpdateHandler() {
        return projectionUpdateHandler;
    }

    public void setProjectionUpdateHandler(ProjectionUpdateHandler projectionUpdateHandler) {
        this.projectionUpdateHandler = projectionUpdateHandler;
    }
}
