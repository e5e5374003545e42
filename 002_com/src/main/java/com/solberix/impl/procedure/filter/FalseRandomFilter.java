/*
 * Rejects every row; FilterFactory builds it for a FalseCondition.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.model.DataModel;

public class FalseRandomFilter implements RandomFilter {

    @Override
    public boolean match(DataModel dataModel, int row) {
        return false;
    }
}
