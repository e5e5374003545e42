package com.solberix.dashboard.api.bean.widget.chart;

import com.solberix.dashboard.api.bean.widget.link.ClickValue;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

/**
 * A chart widget; clicked holds the value last clicked in it.
 */
public class VanChartWidgetBean extends TableWidgetBean {
    private ClickValue clicked;

    /**
     * A chart is type 5 unless the designer sends another chart type.
     */
    public VanChartWidgetBean() {
        // When a chart is read from JSON this runs first and setType runs afterwards. A stored
        // type therefore replaces 5.
        setType(5);
    }

    public ClickValue getClicked() {
        return clicked;
    }

    public void setClicked(ClickValue clicked) {
        this.clicked = clicked;
    }

    @Override
    public <T> T accept(AbstractWidgetBeanVisitor<T> visitor) {
        // Overridden so the visitor's chart overload is picked, not the table one.
        return visitor.visit(this);
    }
}
