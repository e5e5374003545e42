package com.solberix.dashboard.impl.widget.chart;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A chart, exported like a group table: its categories are the view's row dimensions, its series the view's columns, and each
 * shown target is drawn by one geom (getAttrWidgetMap, keyed by the target's id, which also keys
 * the geom's node in the engine result). Geoms draw from their own data unless shared data is
 * set.
 */
public class VanChartWidget extends TableWidget {
    private final List<FineDimension> colDimension = new ArrayList<>();
    private Map<String, GeomWidget> attrWidgetMap = new LinkedHashMap<>();
    private VanDataModelProvider sharedData;

    /**
     * The bean must be a chart's (a VanChartWidgetBean), as the designer sends for charts.
     */
    public VanChartWidget(TableWidgetBean value) {
        super(value);
        // Must come before the geoms are built, since ChartCalculateWidget reads getColDimension
        // from this chart.
        colDimension.addAll(createColDimensions(value));
        for (FineTarget target : getTargetList()) {
            // Unused targets and extra targets (type 1) get no geom. Geoms keep the order of the
            // target list.
            if (target.isUsed() && target.getTargetType() != 1) {
                // Each geom takes the chart's settings, locale and user as they are now. Setting
                // them on the chart later does not reach these geoms.
                attrWidgetMap.put(target.getId(), new GeomWidget(new ChartCalculateWidget(this, target.getId())));
            }
        }
    }

    /**
     * The chart's bean; a chart widget is only made for a VanChartWidgetBean.
     */
    @Override
    public VanChartWidgetBean getValue() {
        // Throws ClassCastException if the bean is not a VanChartWidgetBean.
        return (VanChartWidgetBean) super.getValue();
    }

    @Override
    protected List<String> getRowDimensionIds(TableWidgetBean bean) {
        // Row dimensions leave out the view's columns, which the chart keeps apart in colDimension
        // as series.
        return getDimensionIdsWithoutCols(bean);
    }

    public List<FineDimension> getColDimension() {
        return colDimension;
    }

    public Map<String, GeomWidget> getAttrWidgetMap() {
        return attrWidgetMap;
    }

    public void setAttrWidgetMap(Map<String, GeomWidget> attrWidgetMap) {
        this.attrWidgetMap = attrWidgetMap;
    }

    /**
     * The data all geoms draw from, or null when each geom has its own.
     */
    public VanDataModelProvider getSharedData() {
        return sharedData;
    }

    public void setSharedData(VanDataModelProvider sharedData) {
        this.sharedData = sharedData;
    }

    /**
     * The chart's dimensions and targets by id, as the engine result groups them.
     */
    public Map<String, WidgetDimensionBean> getTranDimensions() {
        // A new map, so callers can add or remove entries without changing the widget's own map.
        return new HashMap<>(getDimensionBeanMap());
    }

    @Override
    public <T> T accept(FineWidgetVisitor<T> visitor) throws FineEngineException {
        // Visited as a chart. Its ChartCalculateWidgets are visited as tables instead.
        return visitor.visit(this);
    }
}
