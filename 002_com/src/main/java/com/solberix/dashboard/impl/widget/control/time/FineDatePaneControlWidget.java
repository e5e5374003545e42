package com.solberix.dashboard.impl.widget.control.time;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A date pane control: filters other widgets by a day picked on a pane.
 */
public class FineDatePaneControlWidget extends AbstractTableWidget<AbstractWidgetBean> {

    /**
     * Takes any widget bean. Nothing date-specific is checked here.
     */
    public FineDatePaneControlWidget(AbstractWidgetBean value) {
        super(value);
    }

    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        // visit(this) is resolved to the date pane overload, so the visitor handles it as one.
        return visitor.visit(this);
    }
}
