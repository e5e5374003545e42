/*
 * Computes the median by collecting every non-null double as it is added and sorting a copy on
 * read.
 */
package com.solberix.impl.datamodel.operation.summary.builder;

import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.solberix.api.datamodel.operation.summary.object.SummaryObject;
import com.solberix.impl.datamodel.operation.summary.object.NumberSummaryObject;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

public class MedianSummaryBuilder extends AbstractSummaryBuilder {

    private List<Double> valueList = new ArrayList<>();

    /**
     * Sorting a copy keeps the stored list in insertion order, so more elements can still be added
     * after a read. Empty input returns -Double.MAX_VALUE.
     */
    private double getMedian() {
        if (valueList.isEmpty()) {
            return -Double.MAX_VALUE;
        }
        List<Double> valueList = new ArrayList<>(this.valueList);
        valueList.sort(CompareUtils::compare);
        int size = valueList.size();
        // An even size averages the two middle values, for example [4, 1, 3, 2] sorts to [1, 2, 3,
        // 4] and gives (3 + 2) / 2 = 2.5. An odd size takes the middle one, for example [5, 1, 3]
        // gives 3.
        return size % 2 == 0 ? (valueList.get(size / 2) + valueList.get(size / 2 - 1)) / 2 : valueList.get(size / 2);

    }

    @Override
    protected SummaryObject buildSummaryObject() {
        return new NumberSummaryObject(getMedian());
    }

    @Override
    public SummaryBuilder addElement(SummaryObject element) {
        double value = element.getDouble();
        // Values that NullUtils treats as null are left out, so they do not shift the middle
        // position.
        if (!NullUtils.isNull(value)) {
            valueList.add(value);
        }
        return this;
    }
}
