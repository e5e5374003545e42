/*
 * Applies the criteria's limit to a data model. With no limit set it returns the input unchanged;
 * otherwise it returns a LimitDataModel built from the limit and offset.
 */
package com.solberix.impl.procedure.operation;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.model.DataModel;
import com.solberix.api.procedure.operation.DataModelOperation;
import com.solberix.impl.datamodel.LimitDataModel;

public class LimitOperation implements DataModelOperation {
    @Override
    public DataModel operate(BaseCriteria criteria, DataModel data) {
        if (criteria.getLimit() == null) {
            return data;
        }
        return LimitDataModel.create(data, criteria.getLimit().getLimit(), criteria.getLimit().getOffset());
    }
}
