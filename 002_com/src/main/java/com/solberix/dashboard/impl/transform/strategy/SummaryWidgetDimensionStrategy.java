/*
 * Formats summary-table dimension values through FineDataTransformUtils.dimensionDataFormat, using
 * the dimension fixed at construction.
 */
package com.solberix.dashboard.impl.transform.strategy;

import com.solberix.common.impl.transform.strategy.AbstractDataTransformStrategy;
import com.solberix.dashboard.impl.transform.FineDataTransformUtils;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.utils.data.NullUtils;

public class SummaryWidgetDimensionStrategy extends AbstractDataTransformStrategy {
    private FineDimension dimension;

    SummaryWidgetDimensionStrategy(FineDimension dimension) {
        this.dimension = dimension;
    }

    @Override
    public String getFormattedDataString(Object data) {

        Object dataFormat = FineDataTransformUtils.dimensionDataFormat(dimension, data);
        // A formatted value that NullUtils treats as null gives an empty string rather than null,
        // so the cell gets text instead of null.
        if (!NullUtils.isNull(dataFormat)) {
            return dataFormat.toString();
        }
        return "";
    }

}
