package com.solberix.dashboard.api.bean.widget.detail;

import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

/**
 * A detail table: the rows of the table itself, not grouped.
 */
public class DetailWidgetBean extends TableWidgetBean {

    /**
     * A detail table is type 4.
     */
    public DetailWidgetBean() {
        setType(4);
    }

    /**
     * Passes itself as DetailWidgetBean, so the visitor's most specific overload for detail tables
     * is chosen.
     */
    @Override
    public <T> T accept(AbstractWidgetBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
