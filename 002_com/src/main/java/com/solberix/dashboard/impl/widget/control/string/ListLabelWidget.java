/*
 * Passes an AbstractStringWidgetBean to the table widget base and dispatches visitors to the
 * overload for this class.
 */
package com.solberix.dashboard.impl.widget.control.string;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.control.string.AbstractStringWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A list label control: the texts to choose from shown as labels.
 */
public class ListLabelWidget extends AbstractTableWidget<AbstractStringWidgetBean> {

    public ListLabelWidget(AbstractStringWidgetBean value) {
        super(value);
    }

    /**
     * The overload is chosen at compile time from this class; exceptions thrown by the visitor
     * reach the caller unchanged.
     */
    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        return visitor.visit(this);
    }
}
