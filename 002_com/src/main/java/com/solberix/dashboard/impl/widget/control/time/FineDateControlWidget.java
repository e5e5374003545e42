/*
 * Passes an AbstractWidgetBean to the table widget base and sends visitors to the visit overload
 * for this class.
 */
package com.solberix.dashboard.impl.widget.control.time;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A date control: filters other widgets by a day.
 */
public class FineDateControlWidget extends AbstractTableWidget<AbstractWidgetBean> {

    public FineDateControlWidget(AbstractWidgetBean value) {
        super(value);
    }

    /**
     * The other time controls here take the same bean type, so only the visit overload separates
     * them.
     */
    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        return visitor.visit(this);
    }
}
