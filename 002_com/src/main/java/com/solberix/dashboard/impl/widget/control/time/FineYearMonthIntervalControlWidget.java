/*
 * Wraps a widget bean as a year-month interval control so that it can be visited like any other
 * widget; its table behaviour comes from AbstractTableWidget, and it adds only accept.
 */
package com.solberix.dashboard.impl.widget.control.time;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A year-month interval control: filters other widgets by a range of months.
 */
public class FineYearMonthIntervalControlWidget extends AbstractTableWidget<AbstractWidgetBean> {

    public FineYearMonthIntervalControlWidget(AbstractWidgetBean value) {
        super(value);
    }

    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        // Overload resolution picks the visitor method for this class at compile time.
        return visitor.visit(this);
    }
}
