/*
 * Passes an AbstractWidgetBean to the table widget base and routes visitors to the visit overload
 * for this class.
 */
package com.solberix.dashboard.impl.widget.control.time;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A year control: filters other widgets by a year.
 */
public class FineYearControlWidget extends AbstractTableWidget<AbstractWidgetBean> {

    public FineYearControlWidget(AbstractWidgetBean value) {
        super(value);
    }

    /**
     * The overload is fixed at compile time by this class; the visitor's exceptions propagate.
     */
    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        return visitor.visit(this);
    }
}
