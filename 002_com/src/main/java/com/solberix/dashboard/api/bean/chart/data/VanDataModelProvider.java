package com.solberix.dashboard.api.bean.chart.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data a chart is drawn from, column by column; each column is keyed by the id of the field
 * it holds and all columns have one value per row.
 */
public class VanDataModelProvider {
    private final Map<String, List<Object>> columns = new LinkedHashMap<>();

    public Map<String, List<Object>> getColumns() {
        return columns;
    }

    public void addCol(String fieldId, List<Object> values) {
        // Stores a copy, so later changes to the caller's list do not reach the model. Null
        // becomes an empty column. Adding an existing field id replaces its column but keeps its
        // place in the column order.
        columns.put(fieldId, values == null ? new ArrayList<>() : new ArrayList<>(values));
    }

    public boolean contains(String fieldId) {
        return columns.containsKey(fieldId);
    }

    /**
     * The values of the field's column; empty when the model has no such column.
     */
    public List<Object> getColById(String fieldId) {
        List<Object> col = columns.get(fieldId);
        // The empty list is immutable. A found list is the live column.
        return col == null ? Collections.emptyList() : col;
    }

    /**
     * Keeps the first rows only, at most the given count; a negative count keeps every row.
     */
    public void limitRowCount(int count) {
        if (count < 0) {
            return;
        }
        for (Map.Entry<String, List<Object>> entry : columns.entrySet()) {
            List<Object> col = entry.getValue();
            if (col.size() > count) {
                // Copies the sublist, so the column no longer holds a view on the longer list. For
                // example, count 3 on 5 values keeps the first three, and count 0 empties every
                // column.
                entry.setValue(new ArrayList<>(col.subList(0, count)));
            }
        }
    }
}
