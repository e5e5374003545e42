package com.solberix.foundation.api.bean.filter.date;

import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;

/**
 * Keeps dates selected in a widget; the filter value is the id of the widget whose selection is used.
 */
public class DateWidgetBelongValueFilterBean extends AbstractDateFilterBean<BelongWidgetValue> {

    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        // Binds to visit(DateWidgetBelongValueFilterBean); each subclass must repeat this
        // override.
        return visitor.visit(this);
    }
}
