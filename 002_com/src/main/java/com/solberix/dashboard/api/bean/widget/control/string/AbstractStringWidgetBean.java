package com.solberix.dashboard.api.bean.widget.control.string;

import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

/**
 * Base of the string controls: they filter other widgets by chosen texts. Like a table widget a
 * control names its table, fields and the dimension (in the view) it offers the values of.
 */
public abstract class AbstractStringWidgetBean extends TableWidgetBean {
    private StringControlOptions options;
    /**
     * Typed as Object, so no shape is enforced here; whoever reads it must check what it holds.
     */
    private Object value;

    public StringControlOptions getOptions() {
        return options;
    }

    public void setOptions(StringControlOptions options) {
        this.options = options;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Passes itself as AbstractStringWidgetBean, so the most specific visit overload for string
     * controls is chosen.
     */
    @Override
    public <T> T accept(AbstractWidgetBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
