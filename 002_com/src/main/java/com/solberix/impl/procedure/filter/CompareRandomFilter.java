/*
 * Matches a row when its supplied value stands in the comparator's relation to one fixed value.
 * The row value is passed first.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.criterion.condition.Comparator;
import com.solberix.api.criterion.condition.ConditionMatcher;
import com.solberix.api.model.DataModel;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;

/**
 * 两者做比较
 */
public class CompareRandomFilter extends AbstractSingleSourceRandomFilter {

    private Comparator comparator;
    /**
     * The fixed right-hand value is used as given; FilterFactory passes compare values without the
     * type translation it applies to IN values.
     */
    private Object value;

    @Override
    public boolean match(DataModel dataModel, int row) {
        return new ConditionMatcher(comparator).match(leftData.getObject(dataModel, row), value);
    }

    public CompareRandomFilter(DataSupplier leftData, Object value, Comparator comparator) {
        super(leftData);
        this.value = value;
        this.comparator = comparator;
    }


}
