/*
 * Merges two DataModel inputs into a new DataModel, in two variants named union and unionAll.
 */
package com.solberix.api.datamodel.operation.union;

import com.solberix.api.model.DataModel;

public interface UnionOperation {

    DataModel union(DataModel first,DataModel second);

    DataModel unionAll(DataModel first,DataModel second);
}
