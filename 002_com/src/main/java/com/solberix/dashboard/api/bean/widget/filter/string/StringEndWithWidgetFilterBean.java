package com.solberix.dashboard.api.bean.widget.filter.string;

import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;

/**
 * Keeps texts ending with the value selected in another widget.
 */
public class StringEndWithWidgetFilterBean extends AbstractStringFilterBean<BelongWidgetValue> {

    /**
     * Resolves to the widget-sourced end-with overload, not the plain one taking a String.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
