/*
 * Wraps a widget bean as a tree list control so that it can be visited; its table behaviour comes
 * from AbstractTableWidget, and it adds only accept.
 */
package com.solberix.dashboard.impl.widget.control.tree;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A tree list control: the tree's values shown as a list.
 */
public class FineTreeListWidget extends AbstractTableWidget<AbstractWidgetBean> {

    public FineTreeListWidget(AbstractWidgetBean value) {
        super(value);
    }

    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        // Overload resolution picks the visitor method for this class at compile time.
        return visitor.visit(this);
    }
}
