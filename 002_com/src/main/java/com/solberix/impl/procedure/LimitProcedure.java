/*
 * A pipeline step that can skip its own work when the next procedure already covers its tag.
 * process asks the next procedure for its tags. If they contain this step's tag, the next result
 * is returned as it is; otherwise realProcess runs.
 */
package com.solberix.impl.procedure;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.model.DataModel;
import com.solberix.procedure.operation.Operation;
import com.solberix.procedure.tag.Tag;

public class LimitProcedure extends DataModelProcedure {


    public LimitProcedure(Operation<BaseCriteria, DataModel, DataModel> operation, Tag tag) {
        super(operation, tag);
    }

    @Override
    public DataModel process(BaseCriteria criteria) {
        Tag tag = next.handleTag(criteria);
        // Example: when the next step's tags already include this tag, the next step's output is
        // only cast and returned.
        if (tag.contains(this.tag)) {
            return castResult(next.process(criteria));
        } else {
            return realProcess(criteria);
        }
    }

    @Override
    public Tag handleTag(BaseCriteria criteria) {
        // Reports this step's tag merged with everything reported further down the chain.
        return tag.add(next.handleTag(criteria));
    }

    @Override
    public BaseCriteria nextCriteria(BaseCriteria baseCriteria) {
        // The criteria passed onward is a copy with the limit cleared, so later steps see no
        // limit.
        return new BaseCriteriaBuilder(baseCriteria).setLimit(null).build();
    }


}
