/*
 * Fixes the generic types of the pipe-and-tag procedure so that a step from criteria to data model
 * can be built from an operation and a tag; it adds no behaviour of its own.
 */
package com.solberix.impl.procedure;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.model.DataModel;
import com.solberix.procedure.AbstractPipeTagProcedure;
import com.solberix.procedure.operation.Operation;
import com.solberix.procedure.tag.Tag;

public class DataModelProcedure extends AbstractPipeTagProcedure<BaseCriteria, BaseCriteria, DataModel, DataModel> {

    public DataModelProcedure(Operation<BaseCriteria, DataModel, DataModel> operation, Tag tag) {
        super(operation, tag);
    }
}
