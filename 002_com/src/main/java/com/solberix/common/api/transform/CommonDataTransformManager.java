/*
 * Turns a list of business fields into a DetailTableResultTransformer holding one strategy per
 * field, in field order, so the i-th strategy formats the i-th column. Each strategy is picked by
 * the field's type code. For example, fields typed DATE, NUMBER and any other code give, in order,
 * a one-step chain with the full date-time format, the bare number strategy and an empty chain.
 */
package com.solberix.common.api.transform;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.transform.strategy.BaseDataTransformStrategyFactory;
import com.solberix.common.api.transform.strategy.DataTransformStrategy;
import com.solberix.common.impl.transform.DetailTableResultTransformer;
import com.solberix.utils.date.FineDateFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the transformers of table data outside dashboards: one per field, chosen by field type
 * (dates as full date and time, numbers as numbers, the rest as text).
 */
public class CommonDataTransformManager {
    /**
     * Type codes the switch matches; any other code falls to the default branch.
     */
    private static final int NUMBER = 32;
    private static final int DATE = 48;

    /**
     * A null list gives a transformer with no column strategies. A null element fails when its
     * type is read.
     */
    public static DetailTableResultTransformer getDetailTableResultTransformer(List<FineBusinessField> fields) {
        List<DataTransformStrategy> columnStrategies = new ArrayList<>();
        if (fields != null) {
            for (FineBusinessField field : fields) {
                columnStrategies.add(getFieldStrategy(field));
            }
        }
        return new DetailTableResultTransformer(columnStrategies);
    }

    private static DataTransformStrategy getFieldStrategy(FineBusinessField field) {
        switch (field.getType()) {
            case DATE:
                return BaseDataTransformStrategyFactory.getDataTransformer(
                        Collections.singletonList(BaseDataTransformStrategyFactory.getTableDateDataStrategy(FineDateFormat.YMDHMS)));
            case NUMBER:
                return BaseDataTransformStrategyFactory.getTableNumberDataStrategy();
            default:
                return BaseDataTransformStrategyFactory.getDataTransformer(Collections.emptyList());
        }
    }
}
