/*
 * Formats numeric measure values in summary tables, passing the number together with its target
 * and the owning table widget to FineDataTransformUtils.getFormatTargetValue.
 */
package com.solberix.dashboard.impl.transform.strategy;

import com.solberix.common.impl.transform.strategy.AbstractDataTransformStrategy;
import com.solberix.dashboard.impl.transform.FineDataTransformUtils;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;

public class SummaryWidgetTargetStrategy extends AbstractDataTransformStrategy {
    private FineTarget target;
    private AbstractTableWidget widget;

    SummaryWidgetTargetStrategy(FineTarget target, AbstractTableWidget widget) {
        this.target = target;
        this.widget = widget;
    }

    @Override
    public String getFormattedDataString(Object data) {
        // Anything that is not a Number, null included, gives an empty string; for example the
        // String "12" is not parsed and yields "" rather than a formatted 12.
        if (!(data instanceof Number)) {
            return "";
        }
        return FineDataTransformUtils.getFormatTargetValue((Number) data, target, widget);
    }

    public FineTarget getTarget() {
        return target;
    }

    public void setTarget(FineTarget target) {
        this.target = target;
    }

    public AbstractTableWidget getWidget() {
        return widget;
    }

    public void setWidget(AbstractTableWidget widget) {
        this.widget = widget;
    }
}
