/*
 * Builds the concrete dimension from its bean, field and grouping, all held by
 * AbstractDimensionAndTarget; it adds no state of its own.
 */
package com.solberix.dashboard.impl.widget.dimension;

import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.field.WidgetBeanField;
import com.solberix.dashboard.impl.widget.AbstractDimensionAndTarget;

/**
 * The dimension built for a WidgetDimensionBean placed on a widget.
 */
public class FineDimensionImpl extends AbstractDimensionAndTarget implements FineDimension {

    public FineDimensionImpl(WidgetDimensionBean value, WidgetBeanField widgetBeanField, FineDimensionGroup group) {
        // The group decides how the dimension's values are grouped.
        super(value, widgetBeanField, group);
    }
}
