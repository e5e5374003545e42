package com.solberix.foundation.api.bean.filter.string;

import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;

/**
 * Keeps texts not selected in a widget; the filter value is the id of the widget whose selection is used.
 */
public class StringNotBelongWidgetFilterBean extends AbstractStringFilterBean<BelongWidgetValue> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        // Binds to visit(StringNotBelongWidgetFilterBean), kept apart from the belong-widget
        // overload.
        return visitor.visit(this);
    }
}
