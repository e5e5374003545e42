/*
 * Singleton dispatcher that passes a criteria and a projection update handler to a newly built
 * join handler. Java overload resolution on the argument's static type picks either the
 * BaseCriteria path or the BICriteria path.
 */
package com.solberix.api.criteriahandler;

import com.solberix.api.bicriteria.BICriteria;
import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.projection.criteria.ProjectionUpdateHandler;
import com.solberix.impl.criteriahandler.BIJoinCriteriaHandler;
import com.solberix.impl.criteriahandler.BaseJoinCriteriaHandler;

public enum CriteriaHandleManager {
    INSTANCE;

    /**
     * Each call builds a new handler, so no state carries over from one update to the next.
     */
    public BaseCriteria update(BaseCriteria baseCriteria, ProjectionUpdateHandler projectionUpdateHandler) {
        return new BaseJoinCriteriaHandler(projectionUpdateHandler).update(baseCriteria);
    }

    public BICriteria update(BICriteria biCriteria, ProjectionUpdateHandler projectionUpdateHandler) {
        return new BIJoinCriteriaHandler(projectionUpdateHandler).update(biCriteria);
    }
}
