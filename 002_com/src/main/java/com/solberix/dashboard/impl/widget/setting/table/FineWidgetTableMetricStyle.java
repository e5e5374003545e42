package com.solberix.dashboard.impl.widget.setting.table;

/**
 * How the metric name is shown in the header of a table's targets: whether it is shown, where,
 * and its type (1, the default, shows the target titles alone).
 */
public class FineWidgetTableMetricStyle {
    private final boolean show;
    private final int position;
    private final int type;

    /**
     * Position and type are stored as given, with no range check.
     */
    public FineWidgetTableMetricStyle(boolean show, int position, int type) {
        this.show = show;
        this.position = position;
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
