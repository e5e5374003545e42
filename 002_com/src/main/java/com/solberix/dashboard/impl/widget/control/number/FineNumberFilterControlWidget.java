/*
 * Passes a NumberControlWidgetBean to the table widget base and hands itself to the visit overload
 * for this class.
 */
package com.solberix.dashboard.impl.widget.control.number;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A number filter control: filters other widgets by a number condition.
 */
public class FineNumberFilterControlWidget extends AbstractTableWidget<NumberControlWidgetBean> {

    public FineNumberFilterControlWidget(NumberControlWidgetBean value) {
        super(value);
    }

    /**
     * FineNumberControlWidget takes the same bean type, so only this overload lets a visitor treat
     * the two differently.
     */
    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        return visitor.visit(this);
    }
}
