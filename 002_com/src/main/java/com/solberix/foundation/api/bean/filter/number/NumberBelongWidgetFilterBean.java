package com.solberix.foundation.api.bean.filter.number;

import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;

/**
 * Keeps numbers selected in a widget; the filter value is the id of the widget whose selection is used.
 */
public class NumberBelongWidgetFilterBean extends AbstractNumberFilterBean<BelongWidgetValue> {

    @Override
    public <R> R accept(NumberFilterBeanVisitor<R> visitor) {
        // Binds to visit(NumberBelongWidgetFilterBean); each subclass must repeat this override.
        return visitor.visit(this);
    }
}
