package com.solberix.dashboard.api.bean.widget.filter.string;

import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;

/**
 * Keeps texts not beginning with the value selected in another widget.
 */
public class StringNotBeginWithWidgetFilterBean extends AbstractStringFilterBean<BelongWidgetValue> {

    /**
     * A widget-sourced negation, so it resolves to the Not overload rather than No.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
