package com.solberix.common.impl.transform;

import com.solberix.common.api.transform.strategy.DataTransformStrategy;
import com.solberix.foundation.api.structure.result.BIDetailCell;
import com.solberix.foundation.api.structure.result.BIDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows of a detail result and passes each cell through the strategy of its column; a
 * column without a strategy keeps its values.
 */
public class DetailTableResultTransformer {
    private final List<DataTransformStrategy> columnStrategies;

    public DetailTableResultTransformer(List<DataTransformStrategy> columnStrategies) {
        // The list is kept as given, not copied, and must not be null.
        this.columnStrategies = columnStrategies;
    }

    /**
     * Reads the result to its end; a null result gives an empty list.
     */
    public List<List<Object>> getFormattedData(BIDetailResult result) {
        List<List<Object>> data = new ArrayList<>();
        if (result == null) {
            return data;
        }
        while (result.hasNext()) {
            List<BIDetailCell> cells = result.next();
            List<Object> row = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {
                // A null cell gives a null value, which still passes through its column's
                // strategy.
                Object value = cells.get(i) == null ? null : cells.get(i).getData();
                // Strategies match columns by position. Columns past the list keep their values,
                // and extra strategies go unused. getDataObject keeps typed values such as
                // numbers.
                row.add(i < columnStrategies.size() ? columnStrategies.get(i).getDataObject(value) : value);
            }
            data.add(row);
        }
        return data;
    }
}
