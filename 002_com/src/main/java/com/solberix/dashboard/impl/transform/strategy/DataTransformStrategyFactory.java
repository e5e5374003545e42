/*
 * Creates the transform strategies of this package, whose constructors are package-private, so
 * code elsewhere obtains them only through these static methods; the transformer, date and number
 * requests are passed on to BaseDataTransformStrategyFactory.
 */
package com.solberix.dashboard.impl.transform.strategy;

import com.solberix.common.api.transform.strategy.BaseDataTransformStrategyFactory;
import com.solberix.common.api.transform.strategy.DataTransformStrategy;
import com.solberix.common.impl.transform.strategy.DataTransformer;
import com.solberix.common.impl.transform.strategy.TableDateDataStrategy;
import com.solberix.common.impl.transform.strategy.TableNumberDataStrategy;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.utils.date.FineDateFormat;

import java.util.List;

public class DataTransformStrategyFactory {

    /**
     * Each call builds a new instance, so setAuthority on one result does not change strategies
     * handed out earlier.
     */
    public static AuthorityDataStrategy getAuthorityDataStrategy(boolean authority) {
        return new AuthorityDataStrategy(authority);
    }

    /**
     * Same flag meaning as the plain authority strategy, but unauthorized strings come back
     * encrypted instead of masked.
     */
    public static AuthorityEncryptStrategy getAuthorityEncryptDataStrategy(boolean authority) {
        return new AuthorityEncryptStrategy(authority);
    }

    /**
     * The list is handed over as is; how the strategies are combined into one transformer is
     * decided by the base factory.
     */
    public static DataTransformer getDataTransformer(List<DataTransformStrategy> strategies) {
        return BaseDataTransformStrategyFactory.getDataTransformer(strategies);
    }

    /**
     * The dimension must also be a FineDimensionAndTarget, since the detail strategy casts it when
     * formatting.
     */
    public static DetailWidgetDimensionStrategy getDetailWidgetDimensionStrategy(FineDimension dimension) {
        return new DetailWidgetDimensionStrategy(dimension);
    }

    public static SummaryWidgetDimensionStrategy getSummaryWidgetDimensionStrategy(FineDimension dimension) {
        return new SummaryWidgetDimensionStrategy(dimension);
    }

    public static SummaryWidgetDimensionValueStrategy getSummaryWidgetDimensionValueStrategy() {
        return new SummaryWidgetDimensionValueStrategy();
    }

    /**
     * The target and widget are both kept and used together each time a numeric cell is formatted.
     */
    public static SummaryWidgetTargetStrategy getSummaryWidgetTargetStrategy(FineTarget target, AbstractTableWidget widget) {
        return new SummaryWidgetTargetStrategy(target, widget);
    }

    public static TableDateDataStrategy getTableDateDataStrategy(FineDateFormat type) {
        return BaseDataTransformStrategyFactory.getTableDateDataStrategy(type);
    }

    public static TableNumberDataStrategy getTableNumberDataStrategy() {
        return BaseDataTransformStrategyFactory.getTableNumberDataStrategy();
    }
}
