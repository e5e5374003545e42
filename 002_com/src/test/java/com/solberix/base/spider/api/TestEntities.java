/*
 * Builds in-memory source entities for engine tests and flattens query results back into nested
 * lists for comparison with expected tables. rows pairs parsed field specs with an ObjectDataModel
 * over the given row arrays, and table reads any DataModel cell by cell.
 */
package com.solberix.base.spider.api;

import com.solberix.api.criterion.entity.SourceEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.model.DataModel;
import com.solberix.api.model.RowIterator;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.impl.datamodel.ObjectDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture: a source entity over rows held in memory ("name:Type" field specs).
 */
public final class TestEntities {
    private TestEntities() {
    }

    /**
     * Each spec is split at the colon into a field name and a Type constant name. A spec with no
     * colon throws ArrayIndexOutOfBoundsException, and an unknown type name throws
     * IllegalArgumentException from valueOf. Field order must match the value order inside each
     * row array.
     */
    public static SourceEntity rows(String alias, String[] specs, Object[]... rows) {
        List<Field> fields = new ArrayList<Field>();
        for (String spec : specs) {
            String[] parts = spec.split(":");
            fields.add(new SimpleField(parts[0], Type.valueOf(parts[1])));
        }
        DataModel data = new ObjectDataModel(rows);
        return new SourceEntity() {
            @Override
            public DataModel getDataModel() {
                return data;
            }

            @Override
            public RowIterator getRowIterator() {
                // Rows are served only through getDataModel; asking for a row iterator throws.
                throw new IllegalStateException("not read by rows");
            }

            @Override
            public List<Field> getFields() {
                return fields;
            }

            @Override
            public String getAlias() {
                return alias;
            }

            @Override
            public DriverType getEntityType() {
                // The entity is declared with the analysis driver type.
                return DefaultDriverTypes.ANALYSIS;
            }
        };
    }

    /**
     * Makes a row-major copy sized by the model's own row and column counts; an empty model gives
     * an empty list.
     */
    public static List<List<Object>> table(DataModel model) {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (int r = 0; r < model.getRowSize(); r++) {
            List<Object> row = new ArrayList<Object>();
            for (int c = 0; c < model.getColumnSize(); c++) {
                row.add(model.getObject(r, c));
            }
            rows.add(row);
        }
        return rows;
    }
}
