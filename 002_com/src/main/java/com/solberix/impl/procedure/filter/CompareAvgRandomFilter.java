/*
 * Compares each row's value with the average of the supplied column. The average is computed on
 * the first match call and cached in fields, so one instance stays tied to the data model it first
 * saw.
 */
package com.solberix.impl.procedure.filter;

import com.solberix.api.criterion.condition.Comparator;
import com.solberix.api.criterion.condition.ConditionMatcher;
import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.model.DataModel;
import com.solberix.constant.Type;
import com.solberix.impl.function.Functions;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;

public class CompareAvgRandomFilter extends AbstractSingleSourceRandomFilter {

    private Comparator comparator;
    private Type type;
    private BaseColumnar avg;
    private double avgValue;

    @Override
    public boolean match(DataModel dataModel, int row) {
        // The average is computed once; later calls reuse it even if they pass a different data
        // model.
        if (avg == null) {
            avg = Functions.AggFunctions.avg(leftData.getDataType(), dataModel, leftData,  type);
            // An empty aggregate result leaves avgValue at its default of 0.0, so rows are then
            // compared with zero.
            if(avg.size() > 0) {
                avgValue = avg.getDouble(0);
            }

        }

        // The row value is passed first and the cached average second.
        return new ConditionMatcher(comparator).match(leftData.getObject(dataModel, row), avgValue);
    }

    public CompareAvgRandomFilter(Comparator comparator, Type type, DataSupplier leftData) {
        super(leftData);
        this.type = type;
        this.comparator = comparator;
        this.leftData = leftData;
    }
}
