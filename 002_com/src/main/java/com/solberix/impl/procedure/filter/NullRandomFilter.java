/*
 * Tests whether a row's value counts as null, either by NullUtils.isValueNull or as a Double that
 * NullUtils.isIllegal flags, and inverts the answer when isNot is set.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.model.DataModel;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;
import com.solberix.utils.data.NullUtils;

public class NullRandomFilter extends AbstractSingleSourceRandomFilter {

    private boolean isNot;

    public NullRandomFilter(boolean isNot, DataSupplier leftData) {
        super(leftData);
        this.isNot = isNot;
    }

    @Override
    public boolean match(DataModel dataModel, int row) {
        Object value = leftData.getObject(dataModel, row);
        // Unequal booleans give XOR: with isNot false the result is isNull; with isNot true it is
        // the negation.
        return isNot != isNull(value);
    }

    private boolean isNull(Object value) {
        return NullUtils.isValueNull(value)
                || isDoubleNaN(value);
    }

    private boolean isDoubleNaN(Object obj) {
        // Only boxed Double values get the illegal-number check; other numeric types rely on
        // isValueNull alone.
        return obj instanceof Double &&
                NullUtils.isIllegal((double) obj);
    }

}
