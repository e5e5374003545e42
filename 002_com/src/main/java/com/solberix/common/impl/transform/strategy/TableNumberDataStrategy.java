package com.solberix.common.impl.transform.strategy;

import com.solberix.common.api.helper.DataTransformUtils;

/**
 * Number cells of a table: shown without exponent or trailing zeros; as a value the number is
 * kept (NaN and infinities become null) so that it still sorts as a number.
 */
public class TableNumberDataStrategy extends AbstractDataTransformStrategy {

    @Override
    public String getFormattedDataString(Object data) {
        // NaN and infinities are cleared before formatting.
        Object value = DataTransformUtils.getNoNaNData(data);
        if (value instanceof Number) {
            return DataTransformUtils.getNumberString((Number) value);
        }
        return DataTransformUtils.formatData(value);
    }

    @Override
    public Object getDataObject(Object data) {
        Object value = DataTransformUtils.getNoNaNData(data);
        // Numbers stay Number so they sort as numbers; anything else becomes its text.
        return value instanceof Number ? value : getFormattedDataString(value);
    }
}
