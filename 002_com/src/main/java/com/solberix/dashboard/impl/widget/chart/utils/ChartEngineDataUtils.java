package com.solberix.dashboard.impl.widget.chart.utils;

import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.impl.widget.chart.ChartCalculateWidget;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.foundation.api.structure.result.BIGroupNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Turns the grouped engine results of charts into the column data geoms draw.
 */
public class ChartEngineDataUtils {

    private ChartEngineDataUtils() {
    }

    /**
     * The key under which the grouped result holds the values of a dimension or target: its id.
     */
    public static String getGroupedDimensionKey(WidgetDimensionBean bean) {
        // A null bean gives a null key.
        return bean == null ? null : bean.getId();
    }

    /**
     * One row per group at the full depth of the geom's dimensions (the root alone when it has
     * none): a column per dimension holding the group values along the path, and a column per
     * target holding the group's summary values.
     */
    public static VanDataModelProvider getChartDataModel(BIGroupNode node, GeomWidget geomWidget) {
        ChartCalculateWidget calWidget = geomWidget.getCalWidget();
        List<FineDimension> dimensions = calWidget.getDimensionList();
        List<FineTarget> targets = calWidget.getTargetList();
        List<List<Object>> dimensionCols = new ArrayList<>();
        for (int i = 0; i < dimensions.size(); i++) {
            dimensionCols.add(new ArrayList<>());
        }
        List<List<Object>> targetCols = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            targetCols.add(new ArrayList<>());
        }
        if (node != null) {
            // A null node leaves every column empty, so there are no rows.
            collectRows(node, new ArrayList<>(), dimensions.size(), dimensionCols, targetCols);
        }
        VanDataModelProvider provider = new VanDataModelProvider();
        for (int i = 0; i < dimensions.size(); i++) {
            provider.addCol(dimensions.get(i).getId(), dimensionCols.get(i));
        }
        for (int i = 0; i < targets.size(); i++) {
            provider.addCol(targets.get(i).getId(), targetCols.get(i));
        }
        return provider;
    }

    private static void collectRows(BIGroupNode<?> node, List<Object> path, int depth,
                                    List<List<Object>> dimensionCols, List<List<Object>> targetCols) {
        // A row is written only at full depth. Depth 0 gives one row with the root's summary. A
        // branch that ends early is dropped. Example: depth 2, root to A with no children gives no
        // row; root to A to x gives the row [A, x].
        if (path.size() == depth || node.getChildLength() == 0) {
            if (path.size() < depth) {
                return;
            }
            for (int i = 0; i < depth; i++) {
                dimensionCols.get(i).add(path.get(i));
            }
            Number[] values = node.getSummaryValue();
            for (int i = 0; i < targetCols.size(); i++) {
                // Missing or short summary arrays give null, so all columns keep the same length.
                targetCols.get(i).add(values != null && i < values.length ? values[i] : null);
            }
            return;
        }
        for (int i = 0; i < node.getChildLength(); i++) {
            BIGroupNode<?> child = node.getChild(i);
            // The path is changed in place and the last entry is removed after the recursion, so
            // each sibling sees only its own path.
            path.add(child.getData());
            collectRows(child, path, depth, dimensionCols, targetCols);
            path.remove(path.size() - 1);
        }
    }

    /**
     * The columns of the shared data a geom draws: its dimensions and its own target.
     */
    public static VanDataModelProvider transformSharedData(GeomWidget geomWidget, VanDataModelProvider sharedData) {
        Set<String> keep = new HashSet<>();
        for (FineDimension dimension : geomWidget.getCalWidget().getDimensionList()) {
            keep.add(dimension.getId());
        }
        keep.add(geomWidget.getDimensionId());
        // Every other target column is left out.
        return copyColumns(sharedData, keep::contains);
    }

    /**
     * A copy of the geom's data without the columns of the given (other) targets.
     */
    public static VanDataModelProvider cleanGeomData(VanDataModelProvider data, Collection<FineTarget> otherTargets) {
        Set<String> drop = new HashSet<>();
        if (otherTargets != null) {
            for (FineTarget target : otherTargets) {
                drop.add(target.getId());
            }
        }
        // Null otherTargets keeps every column.
        return copyColumns(data, id -> !drop.contains(id));
    }

    private static VanDataModelProvider copyColumns(VanDataModelProvider data, Predicate<String> keep) {
        VanDataModelProvider provider = new VanDataModelProvider();
        for (Map.Entry<String, List<Object>> col : data.getColumns().entrySet()) {
            if (keep.test(col.getKey())) {
                provider.addCol(col.getKey(), col.getValue());
            }
        }
        return provider;
    }
}
