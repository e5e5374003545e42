/*
 * Formats each detail-table cell for one dimension by handing the value and the dimension to
 * FineDataTransformUtils.formatDetailWidgetData.
 */
package com.solberix.dashboard.impl.transform.strategy;

import com.solberix.common.impl.transform.strategy.AbstractDataTransformStrategy;
import com.solberix.dashboard.impl.transform.FineDataTransformUtils;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;

public class DetailWidgetDimensionStrategy extends AbstractDataTransformStrategy {
    private FineDimension dimension;

    DetailWidgetDimensionStrategy(FineDimension dimension) {
        this.dimension = dimension;
    }

    @Override
    public String getFormattedDataString(Object data) {
        // The cast assumes the stored dimension implements FineDimensionAndTarget; any other
        // dimension fails here with a ClassCastException, and after setDimension the new dimension
        // is the one used.
        return FineDataTransformUtils.formatDetailWidgetData(data, (FineDimensionAndTarget) dimension);
    }

    public FineDimension getDimension() {
        return dimension;
    }

    public void setDimension(FineDimension dimension) {
        this.dimension = dimension;
    }
}
