/*
 * Keeps every row; FilterFactory builds it for a TrueCondition.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.model.DataModel;

public class TrueRandomFilter implements RandomFilter {

    @Override
    public boolean match(DataModel dataModel, int row) {
        return true;
    }
}
