package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;

/**
 * Hands the parameters of the request (the url's parameters and the locale) to the widget, so the
 * engine runs it with them; null parameters leave the widget as it is.
 */
public class UrlParameterProcessor implements WidgetProcessor {
    private final Parameters parameters;

    public UrlParameterProcessor(Parameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public AbstractTableWidget process(AbstractTableWidget<TableWidgetBean> widget) {
        if (widget != null && parameters != null) {
            widget.setParameters(parameters);
            // A null locale keeps the widget's current locale rather than clearing it.
            if (parameters.getLocale() != null) {
                widget.setLocale(parameters.getLocale());
            }
        }
        // Returns the widget it was given, so a null input stays null and stops the chain.
        return widget;
    }
}
