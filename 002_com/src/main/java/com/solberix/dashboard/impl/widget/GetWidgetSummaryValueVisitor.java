/*
 * Collects a widget's formatted summary values, keyed by target id, for the target ids requested
 * at construction. Each visit method downcasts the stored engine result to the shape that widget
 * produces and takes the summary number array from the relevant node. It then builds the widget's
 * target list plus its filter targets, keeps only the used targets, and passes everything to
 * getSummaryValue. That method pairs targets, transformers and summary numbers purely by position.
 */
package com.solberix.dashboard.impl.widget;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.impl.transform.strategy.DataTransformer;
import com.solberix.dashboard.impl.transform.DashBoardDataTransformManager;
import com.solberix.dashboard.impl.widget.chart.ChartCalculateWidget;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.CrossTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.foundation.api.structure.result.BIComplexGroupResult;
import com.solberix.foundation.api.structure.result.BICrossNode;
import com.solberix.foundation.api.structure.result.BICrossTableResult;
import com.solberix.foundation.api.structure.result.BIGroupNode;
import com.solberix.foundation.api.structure.result.BIResult;
import com.solberix.foundation.api.structure.result.BITableResult;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GetWidgetSummaryValueVisitor extends AbstractDefaultNullFineWidgetVisitor<Map<String, String>> {
    private BIResult result;
    /**
     * The target ids the caller wants. Ids outside this list never appear in the returned map.
     */
    private List<String> targets;

    public GetWidgetSummaryValueVisitor(BIResult result, List<String> targets) {
        this.result = result;
        this.targets = targets;
    }

    @Override
    public Map<String, String> visit(TableWidget tableWidget) {
        Map<String, String> resultMap = new HashMap<>();
        BIGroupNode node = ((BITableResult) result).getNode();
        // The list is copied so the filter targets can be appended without changing the widget's
        // own list.
        List<FineTarget> targetsList = new ArrayList<>(tableWidget.getTargetList());
        CollectionUtils.putAllIfNotNull(targetsList, tableWidget.getFilterTarget());
        getSummaryValue(resultMap, node.getSummaryValue(), getUsedTargets(targetsList), tableWidget);
        return resultMap;
    }

    @Override
    public Map<String, String> visit(VanChartWidget chartWidget) {
        Map<String, String> resultMap = new HashMap<>();
        BIComplexGroupResult data = (BIComplexGroupResult) result;
        Map<String, GeomWidget> geomWidgetMap = chartWidget.getAttrWidgetMap();

        // Every geom writes into the same map. A target id shared by several geoms therefore keeps
        // the value from whichever entry is visited last.
        for (Map.Entry<String, GeomWidget> value : geomWidgetMap.entrySet()) {
            GeomWidget geomWidget = value.getValue().getDataSourceWidget();
            ChartCalculateWidget calWidget = geomWidget.getCalWidget();
            // The summary node is looked up for each geom by that geom's dimension id, not taken
            // from a single root.
            BIGroupNode node = data.getNode(geomWidget.getDimensionId());
            List<FineTarget> fineTargets = new ArrayList<>(calWidget.getTargetList());
            CollectionUtils.putAllIfNotNull(fineTargets, chartWidget.getFilterTarget());
            getSummaryValue(resultMap, node.getSummaryValue(), getUsedTargets(fineTargets), calWidget);
        }
        return resultMap;
    }

    @Override
    public Map<String, String> visit(CrossTableWidget crossTableWidget) throws FineEngineException {
        Map<String, String> resultMap = new HashMap<>();
        BICrossNode crossNode = ((BICrossTableResult) result).getNode();
        List<FineTarget> fineTargets = new ArrayList<>(crossTableWidget.getTargetList());
        CollectionUtils.putAllIfNotNull(fineTargets, crossTableWidget.getFilterTarget());
        // Only the summary of the cross node's left node feeds the map; no other part of the cross
        // node is read.
        getSummaryValue(resultMap, crossNode.getCrossLeftNode().getSummaryValue(), getUsedTargets(fineTargets), crossTableWidget);
        return resultMap;
    }


    private void getSummaryValue(Map<String, String> resultMap, Number[] numbers, List<FineTarget> fineTargets, AbstractTableWidget widget) {
        // Nothing is added when either list is null or empty, so the caller gets an empty map.
        if (CollectionUtils.isNotEmpty(fineTargets) && CollectionUtils.isNotEmpty(targets)) {
            List<DataTransformer> targetTransformer = DashBoardDataTransformManager.getTargetTransformer(fineTargets, widget);
            int targetSize = fineTargets.size();
            for (int i = 0; i < targetSize; i++) {
                String targetId = fineTargets.get(i).getId();
                if (targets.contains(targetId)) {
                    // Index i addresses both the transformer list and the summary array. For
                    // example, used targets [t1, t2], requested [t2] and numbers [5, 7] give a
                    // single entry: t2 maps to transformer 1 applied to 7.
                    String dataString = targetTransformer.get(i).getDataString(numbers[i]);
                    if (StringUtils.isEmpty(dataString)) {
                        // An empty or null formatted value is stored as an empty string, so the
                        // requested id is still present in the map.
                        resultMap.put(targetId, "");
                    } else {
                        resultMap.put(targetId, getEmptyStringByAuth(dataString));
                    }
                }
            }
        }
    }

    private String getEmptyStringByAuth(String value) {
        // The literal noAuthority is masked as three asterisks; any other text passes through
        // unchanged.
        return CompareUtils.isEqual(value, "noAuthority") ? "***" : value;
    }

    private List<FineTarget> getUsedTargets(List<FineTarget> targets) {
        // The positions left after this filter are the ones getSummaryValue uses to index the
        // summary numbers and the transformers.
        return targets.stream().filter(FineDimensionAndTarget::isUsed).collect(Collectors.toList());
    }
}
