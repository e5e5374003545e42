/*
 * Passes a NumberControlWidgetBean to the table widget base and hands itself to the visit overload
 * for this exact class.
 */
package com.solberix.dashboard.impl.widget.control.number;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A number control: filters other widgets by a number range.
 */
public class FineNumberControlWidget extends AbstractTableWidget<NumberControlWidgetBean> {

    public FineNumberControlWidget(NumberControlWidgetBean value) {
        super(value);
    }

    /**
     * The overload is fixed at compile time by this class; visitor exceptions pass on unchanged.
     */
    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        return visitor.visit(this);
    }
}
