package com.solberix.burger.impl.helper;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.response.configuration.table.SimpleTableInfoBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Turns engine rows into the table info shown to users: the fields the filter keeps, ordered by
 * the comparator, and each row's values moved along with their fields. Rows hold one value per
 * field, in the order of the given fields.
 */
public class EngineDataCalculator {

    private final List<FineBusinessField> fields;
    private final List<List<Object>> data;
    private final Comparator<FineBusinessField> comparator;
    private final Predicate<FineBusinessField> filter;

    /**
     * Null fields or data count as empty. A null comparator keeps the fields' order, and a null
     * filter keeps every field.
     */
    public EngineDataCalculator(List<FineBusinessField> fields, List<List<Object>> data,
                                Comparator<FineBusinessField> comparator, Predicate<FineBusinessField> filter) {
        this.fields = null == fields ? new ArrayList<>() : fields;
        this.data = null == data ? new ArrayList<>() : data;
        this.comparator = comparator;
        this.filter = filter;
    }

    public SimpleTableInfoBean getTableInfo() {
        // Indices into fields of the kept columns, in output order. Each index picks both the
        // field and the row value, which keeps the two aligned.
        List<Integer> columns = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            if (null == filter || filter.test(fields.get(i))) {
                columns.add(i);
            }
        }
        // Example: with fields a, b, c, a filter dropping b and a comparator putting c first,
        // columns become [2, 0], and row [1, 2, 3] becomes [3, 1].
        if (null != comparator) {
            // A stable sort, so fields the comparator sees as equal keep their order.
            columns.sort((a, b) -> comparator.compare(fields.get(a), fields.get(b)));
        }
        List<FineBusinessField> resultFields = new ArrayList<>();
        for (int column : columns) {
            resultFields.add(fields.get(column));
        }
        List<List<Object>> resultData = new ArrayList<>();
        for (List<Object> row : data) {
            List<Object> resultRow = new ArrayList<>();
            for (int column : columns) {
                // A null or short row gives null for the missing columns instead of failing, so
                // every result row has one value per kept field.
                resultRow.add(null != row && column < row.size() ? row.get(column) : null);
            }
            resultData.add(resultRow);
        }
        // Page info is left unset here.
        SimpleTableInfoBean tableInfo = new SimpleTableInfoBean();
        tableInfo.setFields(resultFields);
        tableInfo.setData(resultData);
        return tableInfo;
    }
}
