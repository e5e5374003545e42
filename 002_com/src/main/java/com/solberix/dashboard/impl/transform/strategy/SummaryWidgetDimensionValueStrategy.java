/*
 * Formats summary dimension values with the common DataTransformUtils.formatData; since it holds
 * no state, one instance can be shared.
 */
package com.solberix.dashboard.impl.transform.strategy;

import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.common.impl.transform.strategy.AbstractDataTransformStrategy;

public class SummaryWidgetDimensionValueStrategy extends AbstractDataTransformStrategy {
    SummaryWidgetDimensionValueStrategy() {
    }

    @Override
    public String getFormattedDataString(Object data) {
        return DataTransformUtils.formatData(data);
    }
}
