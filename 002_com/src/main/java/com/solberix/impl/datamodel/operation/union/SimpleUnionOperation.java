/*
 * Supplies the UnionOperation entry points union and unionAll, each taking two DataModel inputs
 * and returning a DataModel.
 */
package com.solberix.impl.datamodel.operation.union;

import com.solberix.api.datamodel.operation.union.UnionOperation;
import com.solberix.api.model.DataModel;

public class SimpleUnionOperation implements UnionOperation {
    /**
     * 取并集
     */
    @Override
    public DataModel union(DataModel d1, DataModel d2) {
        return null;
    }

    @Override
    public DataModel unionAll(DataModel d1, DataModel d2) {
        return null;
    }
}
