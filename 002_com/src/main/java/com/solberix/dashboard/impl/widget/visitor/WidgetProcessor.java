package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;

/**
 * A step run on each widget right after it is built from its bean (see DefaultBeanToWidget); it
 * returns the widget to go on with.
 */
public interface WidgetProcessor {
    /**
     * Returning null ends the chain: DefaultBeanToWidget runs no later processors.
     */
    AbstractTableWidget process(AbstractTableWidget<TableWidgetBean> widget);
}
