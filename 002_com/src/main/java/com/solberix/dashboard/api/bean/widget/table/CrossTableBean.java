package com.solberix.dashboard.api.bean.widget.table;

import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;

import java.util.HashMap;
import java.util.Map;

/**
 * A cross table: row dimensions down, column dimensions (the view's cols) across.
 */
public class CrossTableBean extends TableWidgetBean {
    /**
     * Expansion state of the column headers, keyed by string; the other map is the inherited
     * headerExpand.
     */
    private Map<String, Boolean> crossHeaderExpand = new HashMap<>();

    /**
     * A cross table is type 2.
     */
    public CrossTableBean() {
        // Overwrites the type 1 set by the TableWidgetBean constructor, which runs first.
        setType(2);
    }

    public Map<String, Boolean> getCrossHeaderExpand() {
        return crossHeaderExpand;
    }

    public void setCrossHeaderExpand(Map<String, Boolean> crossHeaderExpand) {
        this.crossHeaderExpand = crossHeaderExpand;
    }

    @Override
    public <T> T accept(AbstractWidgetBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
