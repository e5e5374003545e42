/*
 * Compares two values taken from the same row, each read from its own supplier, using the given
 * comparator. The left supplier's value is passed to the matcher first, so for ordering
 * comparators, swapping the suppliers changes the result.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.criterion.condition.Comparator;
import com.solberix.api.criterion.condition.ConditionMatcher;
import com.solberix.api.model.DataModel;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;

public class CompareColumnRandomFilter implements RandomFilter {

    private DataSupplier leftSupplier;
    private DataSupplier rightSupplier;
    private Comparator comparator;

    public CompareColumnRandomFilter(DataSupplier leftSupplier, DataSupplier rightSupplier, Comparator comparator) {
        this.leftSupplier = leftSupplier;
        this.rightSupplier = rightSupplier;
        this.comparator = comparator;
    }

    public DataSupplier getLeftSupplier() {
        return leftSupplier;
    }

    public DataSupplier getRightSupplier() {
        return rightSupplier;
    }

    @Override
    public boolean match(DataModel dataModel, int row) {
        // A new ConditionMatcher is built for every row.
        return new ConditionMatcher(comparator).match(leftSupplier.getObject(dataModel, row), rightSupplier.getObject(dataModel, row));
    }
}
