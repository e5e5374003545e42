/*
 * Fixes the type arguments of Operation to BaseCriteria, DataModel and DataModel, and adds no
 * members of its own.
 */
package com.solberix.api.procedure.operation;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.model.DataModel;
import com.solberix.procedure.operation.Operation;

public interface DataModelOperation extends Operation<BaseCriteria, DataModel, DataModel> {
}
