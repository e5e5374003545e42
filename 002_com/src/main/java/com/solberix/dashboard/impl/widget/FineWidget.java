package com.solberix.dashboard.impl.widget;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * A dashboard widget as the engine side works with it, built from its stored WidgetBean; accept
 * hands it to the visit of its own kind.
 */
public interface FineWidget {

    /**
     * The stored bean this widget was built from.
     */
    WidgetBean getWidgetBean();

    String getWidgetId();

    String getWidgetName();

    /**
     * TableWidgetUtils uses this name to find the formula checker for the widget's table.
     */
    String getTableName();

    <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException;
}
