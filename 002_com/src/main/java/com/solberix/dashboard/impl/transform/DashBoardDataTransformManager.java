/*
 * Builds one DataTransformer for each used dimension or target of a dashboard widget, from a
 * two-step strategy list obtained from DataTransformStrategyFactory. The first step is a
 * widget-specific formatting strategy and the second is an authority strategy chosen by the item's
 * isAuthority flag. All four static methods follow this shape and differ only in which factory
 * methods supply the two strategies. No state is shared between calls, and each call returns a new
 * list.
 */
package com.solberix.dashboard.impl.transform;

import com.solberix.common.api.transform.strategy.DataTransformStrategy;
import com.solberix.common.impl.transform.strategy.DataTransformer;
import com.solberix.dashboard.impl.transform.strategy.DataTransformStrategyFactory;
import com.solberix.dashboard.impl.widget.FineDimensionAndTarget;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DashBoardDataTransformManager {

    /**
     * An empty input returns a new empty list, so the result is never null. Items whose isUsed is
     * false are skipped, so the result can be shorter than the input, and position i in it need
     * not match position i in dimensionList.
     */
    public static List<DataTransformer> getSummaryWidgetDimensionTransformer(List<FineDimension> dimensionList) {
        List<DataTransformer> transformers = new ArrayList<DataTransformer>();
        if (CollectionUtils.isEmpty(dimensionList)) {
            return transformers;
        }
        dimensionList.stream().filter(FineDimensionAndTarget::isUsed).forEach(dimension -> {
            List<DataTransformStrategy> strategies = new ArrayList<DataTransformStrategy>();
            // The formatting strategy is added first and the authority strategy second, and the
            // factory receives them in this list order.
            strategies.add(DataTransformStrategyFactory.getSummaryWidgetDimensionStrategy(dimension));
            strategies.add(DataTransformStrategyFactory.getAuthorityDataStrategy(dimension.isAuthority()));
            transformers.add(DataTransformStrategyFactory.getDataTransformer(strategies));
        });
        return transformers;
    }

    public static List<DataTransformer> getSummaryWidgetDimensionValueTransformer(List<FineDimension> dimensionList) {
        List<DataTransformer> transformers = new ArrayList<DataTransformer>();
        if (CollectionUtils.isEmpty(dimensionList)) {
            return transformers;
        }
        dimensionList.stream().filter(FineDimensionAndTarget::isUsed).forEach(dimension -> {
            List<DataTransformStrategy> strategies = new ArrayList<DataTransformStrategy>();
            // Unlike the dimension variant above, the value strategy takes no dimension argument,
            // and the authority step uses the encrypting strategy instead of
            // getAuthorityDataStrategy.
            strategies.add(DataTransformStrategyFactory.getSummaryWidgetDimensionValueStrategy());
            strategies.add(DataTransformStrategyFactory.getAuthorityEncryptDataStrategy(dimension.isAuthority()));
            transformers.add(DataTransformStrategyFactory.getDataTransformer(strategies));
        });
        return transformers;
    }

    public static List<DataTransformer> getDetailWidgetDimensionTransformer(List<FineDimension> dimensionList) {
        List<DataTransformer> transformers = new ArrayList<DataTransformer>();
        if (CollectionUtils.isEmpty(dimensionList)) {
            return transformers;
        }
        dimensionList.stream().filter(FineDimensionAndTarget::isUsed).forEach(dimension -> {
            List<DataTransformStrategy> strategies = new ArrayList<DataTransformStrategy>();
            // This uses the same per-dimension pairing as the summary variant, but with the
            // detail-widget formatting strategy.
            strategies.add(DataTransformStrategyFactory.getDetailWidgetDimensionStrategy(dimension));
            strategies.add(DataTransformStrategyFactory.getAuthorityDataStrategy(dimension.isAuthority()));
            transformers.add(DataTransformStrategyFactory.getDataTransformer(strategies));
        });
        return transformers;
    }

    public static List<DataTransformer> getTargetTransformer(List<FineTarget> targetList,
                                                             AbstractTableWidget tableWidget) {
        List<DataTransformer> transformers = new ArrayList<DataTransformer>();
        if (CollectionUtils.isEmpty(targetList)) {
            return transformers;
        }
        targetList.stream().filter(FineDimensionAndTarget::isUsed).forEach(target -> {
            List<DataTransformStrategy> strategies = new ArrayList<DataTransformStrategy>();
            // The table widget is passed through unchanged, so the target strategy can read
            // widget-level settings from it.
            strategies.add(DataTransformStrategyFactory.getSummaryWidgetTargetStrategy(target, tableWidget));
            strategies.add(DataTransformStrategyFactory.getAuthorityDataStrategy(target.isAuthority()));
            transformers.add(DataTransformStrategyFactory.getDataTransformer(strategies));
        });
        return transformers;
    }
}
