package com.solberix.dashboard.api.bean.widget.control.number;

import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

/**
 * A number control: filters other widgets by a number range.
 */
public class NumberControlWidgetBean extends AbstractWidgetBean {
    private NumberControlOptions options;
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
        return visitor.visit(this);
    }
}
