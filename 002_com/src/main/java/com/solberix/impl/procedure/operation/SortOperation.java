/*
 * Sorts a data model by the criteria's orders through SimpleSortOperation. When the order list is
 * null or empty it skips the sort and returns the same model.
 */
package com.solberix.impl.procedure.operation;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.model.DataModel;
import com.solberix.api.procedure.operation.DataModelOperation;
import com.solberix.impl.datamodel.operation.sort.SimpleSortInfo;
import com.solberix.impl.datamodel.operation.sort.SimpleSortOperation;

public class SortOperation implements DataModelOperation {
    @Override
    public DataModel operate(BaseCriteria criteria, DataModel data) {
        // The null test has to come first, because size() is called on the same list.
        if (criteria.getOrders() == null || criteria.getOrders().size() == 0) {
            return data;
        }
        return new SimpleSortOperation().sort(data, SimpleSortInfo.fromBaseCriteria(criteria));
    }
}
