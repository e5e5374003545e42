package com.solberix.dashboard.impl.widget.chart;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * What the engine computes for one geom of a chart: a group table over the chart's dimensions
 * (categories, then series) with the geom's target first and the chart's other targets after it.
 * Its result is the node of the chart result under getDimensionId (the geom's id).
 */
public class ChartCalculateWidget extends AbstractTableWidget<TableWidgetBean> {
    /**
     * The geom's own target id. It keys this widget's node in the chart result.
     */
    private final String dimensionId;
    private final List<FineTarget> otherTargets = new ArrayList<>();

    public ChartCalculateWidget(VanChartWidget chartWidget, String dimensionId) {
        super(chartWidget.getValue());
        this.dimensionId = dimensionId;
        // The chart's dimensions come first (categories), then the column dimensions (series).
        // GeomWidget.getFieldId relies on the series being the last ones.
        List<FineDimension> dimensions = new ArrayList<>(chartWidget.getDimensionList());
        dimensions.addAll(chartWidget.getColDimension());
        setDimensions(dimensions);
        List<FineTarget> targets = new ArrayList<>();
        for (FineTarget target : chartWidget.getTargetList()) {
            // Targets of type 1 are extra targets. They are never this geom's own target and never
            // in otherTargets.
            boolean extra = target.getTargetType() == 1;
            if (!extra && target.getId().equals(dimensionId)) {
                // Put at index 0 so this geom's target comes first among the targets, and so its
                // value is the first summary value of each group.
                targets.add(0, target);
            } else {
                targets.add(target);
                if (!extra) {
                    otherTargets.add(target);
                }
            }
        }
        setTargets(targets);
        // Rebuilt from the final positions, because moving the own target to index 0 shifts the
        // others. Stale indexes from before would point at the wrong target.
        getExtraTarget().clear();
        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i).getTargetType() == 1) {
                getExtraTarget().put(targets.get(i).getId(), i);
            }
        }
        setWidgetSetting(chartWidget.getWidgetSettings());
        setLocale(chartWidget.getLocale());
        setUser(chartWidget.getUser());
    }

    /**
     * The id of the geom this widget computes, which keys its node in the chart result.
     */
    public String getDimensionId() {
        return dimensionId;
    }

    /**
     * The chart's shown targets other than this geom's own.
     */
    public List<FineTarget> getOtherTargets() {
        return otherTargets;
    }

    /**
     * Visited as the group table it is computed as.
     */
    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        // A plain TableWidget is built so the visitor sees a group table. Any field not copied
        // here is lost to the computation.
        TableWidget table = new TableWidget(getValue());
        table.setDimensions(getDimensionList());
        table.setTargets(getTargetList());
        table.getExtraTarget().clear();
        table.getExtraTarget().putAll(getExtraTarget());
        table.setWidgetSetting(getWidgetSettings());
        table.setTableName(getTableName());
        table.setWidgetName(getWidgetName());
        table.setLocale(getLocale());
        table.setParameters(getParameters());
        table.setAuthFilterBean(getAuthFilterBean());
        table.setUser(getUser());
        return visitor.visit(table);
    }
}
