package com.solberix.dashboard.impl.widget.control.tree;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A tree control: filters other widgets by values chosen in a tree of several fields.
 */
public class FineTreeWidget extends AbstractTableWidget<AbstractWidgetBean> {

    /**
     * The visitor tells this control apart from the label and list forms only by its class.
     */
    public FineTreeWidget(AbstractWidgetBean value) {
        super(value);
    }

    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        // Overload choice is made at compile time from the type of this, which is why this class
        // overrides accept itself.
        return visitor.visit(this);
    }
}
