package com.solberix.dashboard.api.bean.widget.filter.string;

import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;

/**
 * Keeps the texts ranked first, as many as the value of another widget says.
 */
public class StringTopNWidgetFilterBean extends AbstractStringFilterBean<BelongWidgetValue> {

    /**
     * Top-N with the count read from another widget rather than a fixed Integer.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
