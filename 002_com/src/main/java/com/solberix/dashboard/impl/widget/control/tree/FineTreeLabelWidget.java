/*
 * Wraps a widget bean as a tree label control so that it can be visited; its table behaviour comes
 * from AbstractTableWidget, and it adds only accept.
 */
package com.solberix.dashboard.impl.widget.control.tree;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A tree label control: the tree's levels shown as rows of labels.
 */
public class FineTreeLabelWidget extends AbstractTableWidget<AbstractWidgetBean> {

    public FineTreeLabelWidget(AbstractWidgetBean value) {
        super(value);
    }

    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        // Overload resolution picks the visitor method for this class at compile time.
        return visitor.visit(this);
    }
}
