package com.solberix.dashboard.api.bean.widget.control.number;

import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

/**
 * A number control: filters other widgets by a number range. Like a table widget it names its
 * table, fields and the dimension (in the view) it offers the values of.
 */
public class NumberControlWidgetBean extends TableWidgetBean {
    private NumberControlOptions options;
    /**
     * A plain Object, so its shape depends on what the JSON holds. Readers must check its type
     * before using it.
     */
    private Object value;

    public NumberControlOptions getOptions() {
        return options;
    }

    public void setOptions(NumberControlOptions options) {
        this.options = options;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public <T> T accept(AbstractWidgetBeanVisitor<T> visitor) {
        // Overridden so the visitor's number-control overload runs.
        return visitor.visit(this);
    }
}
