/*
 * Group table that keeps the base rows and targets unchanged and dispatches to the visitor's
 * TableWidget overload.
 */
package com.solberix.dashboard.impl.widget.table;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A group table: rows grouped by its dimensions, one column per target.
 */
public class TableWidget extends AbstractTableWidget<TableWidgetBean> {

    public TableWidget() {
        this(new TableWidgetBean());
    }

    public TableWidget(TableWidgetBean value) {
        super(value);
    }

    /**
     * Overload resolution picks the visitor's visit for TableWidget.
     */
    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        return visitor.visit(this);
    }
}
