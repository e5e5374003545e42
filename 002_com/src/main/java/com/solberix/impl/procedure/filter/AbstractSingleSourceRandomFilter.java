/*
 * Base for filters that read one value per row from a single DataSupplier, which is held in a
 * protected field that subclasses read directly.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.impl.procedure.filter.supplier.DataSupplier;

public abstract  class AbstractSingleSourceRandomFilter implements RandomFilter {

    protected DataSupplier leftData;

    protected AbstractSingleSourceRandomFilter(DataSupplier leftData) {
        this.leftData = leftData;
    }

    public DataSupplier getLeftData() {
        return leftData;
    }


}
