package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.field.Field;
import com.solberix.api.etl.ETLContext;
import com.solberix.api.model.DataModel;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.constant.ETLEngineType;
import com.solberix.impl.datamodel.ColOffsetDataModel;
import com.solberix.impl.etl.MemoryETLExecutor;

import java.util.List;

/**
 * An analysis table: its rows are what its ETL steps make, run in memory in their order.
 */
public class AnalysisEntity extends AbstractAnalysisEntity {
    private static final long serialVersionUID = 1L;

    public AnalysisEntity(String alias, List<Field> fields, List<ETLOperator> etlOperators, ETLEngineType etlEngineType) {
        super(alias, fields, etlOperators, etlEngineType);
    }

    public AnalysisEntity(String alias, List<Field> fields, List<ETLOperator> etlOperators) {
        super(alias, fields, etlOperators);
    }

    @Override
    public boolean hasLimit() {
        // A LIMIT step anywhere in the list counts, not only the last step.
        return getEtlOperators().stream().anyMatch(operator -> operator.getETLType() == DefaultETLType.LIMIT);
    }

    /**
     * The rows the steps make, with the columns in the order of this entity's fields (matched by
     * name; a field the steps do not make keeps the column of its place).
     */
    @Override
    public DataModel getDataModel() {
        // Every call runs all the steps again, and nothing is kept between calls.
        MemoryETLExecutor executor = new MemoryETLExecutor(new ETLContext.Builder(this, getEtlOperators())
                .withEngineType(getEtlEngineType()).build());
        DataModel model = executor.execute();
        List<Field> fields = getFields();
        int[] columns = new int[fields.size()];
        // The identity check can only pass when the executor produced exactly as many fields as
        // this entity has.
        boolean same = executor.getFields().size() == columns.length;
        for (int i = 0; i < columns.length; i++) {
            columns[i] = i;
            // No break: if two produced fields share a name, the later one wins.
            for (int k = 0; k < executor.getFields().size(); k++) {
                if (executor.getFields().get(k).getName().equals(fields.get(i).getName())) {
                    columns[i] = k;
                }
            }
            // For example, entity fields [b, a] over produced fields [a, b] give columns [1, 0],
            // which is not the identity, so the model is wrapped.
            same &= columns[i] == i;
        }
        // An identity mapping returns the model unwrapped.
        return same ? model : ColOffsetDataModel.create(model, columns);
    }
}
