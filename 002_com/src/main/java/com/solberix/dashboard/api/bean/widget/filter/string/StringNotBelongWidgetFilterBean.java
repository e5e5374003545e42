package com.solberix.dashboard.api.bean.widget.filter.string;

import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;

/**
 * Keeps texts that are not among the values selected in another widget.
 */
public class StringNotBelongWidgetFilterBean extends AbstractStringFilterBean<BelongWidgetValue> {

    /**
     * Resolves to the not-belong widget overload, checked against another widget's selected
     * values.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
