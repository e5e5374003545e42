/*
 * Static factories that build a new object on each call: a DataTransformer from a list of
 * strategies run in turn, and the table date and number strategies, the date one bound to the
 * format it is given.
 */
package com.solberix.common.api.transform.strategy;

import com.solberix.common.impl.transform.strategy.DataTransformer;
import com.solberix.common.impl.transform.strategy.TableDateDataStrategy;
import com.solberix.common.impl.transform.strategy.TableNumberDataStrategy;
import com.solberix.utils.date.FineDateFormat;

import java.util.List;

/**
 * Builds the common transform strategies and chains them.
 */
public class BaseDataTransformStrategyFactory {

    public static DataTransformer getDataTransformer(List<DataTransformStrategy> strategies) {
        return new DataTransformer(strategies);
    }

    public static TableDateDataStrategy getTableDateDataStrategy(FineDateFormat format) {
        return new TableDateDataStrategy(format);
    }

    public static TableNumberDataStrategy getTableNumberDataStrategy() {
        return new TableNumberDataStrategy();
    }
}
