package com.solberix.dashboard.impl.widget.chart.utils;

import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups on the calculate widgets (geoms) of charts.
 */
public class CalculateWidgetUtils {

    private CalculateWidgetUtils() {
    }

    /**
     * The ids of the chart's geoms in the order the bean's view lists their targets; a target
     * without a geom is left out.
     */
    public static List<String> getGeomIds(TableWidgetBean bean, VanChartWidget widget) {
        List<String> ids = new ArrayList<>();
        if (bean != null && bean.getView() != null && bean.getView().getViews() != null) {
            for (String id : bean.getView().getViews()) {
                // Only ids that have a geom, each once even if the view repeats it.
                if (widget.getAttrWidgetMap().containsKey(id) && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        // Geoms the view does not list come after, in the map's order.
        for (String id : widget.getAttrWidgetMap().keySet()) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }
}
