/*
 * Passes an AbstractStringWidgetBean to the table widget base and hands itself to the visitor
 * overload for this class.
 */
package com.solberix.dashboard.impl.widget.control.string;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.control.string.AbstractStringWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A text list control: the texts to choose from shown as a list.
 */
public class FineStringListControlWidget extends AbstractTableWidget<AbstractStringWidgetBean> {

    public FineStringListControlWidget(AbstractStringWidgetBean value) {
        super(value);
    }

    /**
     * FineStringControlWidget and ListLabelWidget take the same bean type, so the visit overload
     * alone separates this class from them.
     */
    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        return visitor.visit(this);
    }
}
