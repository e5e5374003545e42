package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the widget of a bean with the given visitor, then runs the added processors on it in the
 * order they were added.
 */
public class DefaultBeanToWidget<T extends WidgetBean> {
    private final WidgetBeanToFineWidgetVisitor visitor;
    /**
     * Run in insertion order; each processor gets what the previous one returned.
     */
    private final List<WidgetProcessor> processors = new ArrayList<>();

    public DefaultBeanToWidget(WidgetBeanToFineWidgetVisitor visitor) {
        this.visitor = visitor;
    }

    public DefaultBeanToWidget<T> addProcess(WidgetProcessor processor) {
        processors.add(processor);
        return this;
    }

    /**
     * Null for a bean no widget is built for (content and tab widgets).
     */
    @SuppressWarnings("unchecked")
    public AbstractTableWidget translate(T bean) {
        AbstractTableWidget widget = bean.accept(visitor);
        for (WidgetProcessor processor : processors) {
            // Checked before every processor, so a null from the visitor or from any processor
            // skips the rest.
            if (widget == null) {
                break;
            }
            // Unchecked cast: processors are declared on table-bean widgets, though any widget
            // kind passes through here.
            widget = processor.process((AbstractTableWidget<TableWidgetBean>) widget);
        }
        return widget;
    }
}
