package com.solberix.dashboard.impl.widget.control.number;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A single slider: a number range picked on a slider between the data's minimum and maximum.
 */
public class FineSingleSliderWidget extends AbstractTableWidget<NumberControlWidgetBean> {

    /**
     * The bean is kept as given. No dimensions or targets are set here.
     */
    public FineSingleSliderWidget(NumberControlWidgetBean value) {
        super(value);
    }

    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        // visit(this) is resolved to the single slider overload, so the visitor handles it as one.
        return visitor.visit(this);
    }
}
