package com.solberix.common.impl.transform.strategy;

import com.solberix.common.api.transform.strategy.DataTransformStrategy;

/**
 * A strategy that formats a value into text; the text is both its string and its value form.
 */
public abstract class AbstractDataTransformStrategy implements DataTransformStrategy {

    public abstract String getFormattedDataString(Object data);

    @Override
    public String getDataString(Object data) {
        return getFormattedDataString(data);
    }

    @Override
    public Object getDataObject(Object data) {
        // The value form is text too, so a formatted number stops sorting as a number unless a
        // subclass overrides this, as TableNumberDataStrategy does.
        return getFormattedDataString(data);
    }
}
