/*
 * Holds the common state of analysis source entities: an alias, a field list, a list of ETL
 * operators and an ETL engine type. Subclasses supply the data model and say whether a limit
 * applies. Rows are read by wrapping the subclass's data model in a DirectDataModelRowIterator,
 * typed through EntityUtils.getTypes on this entity. Field lookup accepts a name with or without
 * the alias prefix. Equality and hashing use only the four stored values, so instances of two
 * different subclasses holding the same values compare equal.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.entity.SourceEntity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.model.RowIterator;
import com.solberix.api.operator.ETLOperator;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.constant.ETLEngineType;
import com.solberix.constant.SpiderETLEngineType;
import com.solberix.constant.Type;
import com.solberix.impl.datamodel.DirectDataModelRowIterator;
import com.solberix.utils.EntityUtils;
import com.solberix.utils.ImmutableUtils;
import com.fr.stable.AssistUtils;

import java.util.List;

public abstract class AbstractAnalysisEntity implements SourceEntity {
    /**
     * Shared by every subclass: getEntityType always returns ANALYSIS, whatever the concrete
     * class.
     */
    public static final DriverType DRIVER_TYPE = DefaultDriverTypes.ANALYSIS;
    private final String alias;
    private final List<Field> fields;
    private final List<ETLOperator> etlOperators;
    private final ETLEngineType etlEngineType;


    public AbstractAnalysisEntity(String alias, List<Field> fields, List<ETLOperator> etlOperators, ETLEngineType etlEngineType) {
        this.alias = alias;
        this.fields = fields;
        this.etlOperators = etlOperators;
        this.etlEngineType = etlEngineType;
    }

    public AbstractAnalysisEntity(String alias, List<Field> fields, List<ETLOperator> etlOperators) {
        this.alias = alias;
        this.fields = fields;
        this.etlOperators = etlOperators;
        // Without an explicit engine type, SpiderETLEngineType.ETL is the default.
        this.etlEngineType = SpiderETLEngineType.ETL;
    }


    @Override
    public RowIterator getRowIterator() {
        // Each call builds a new iterator over whatever getDataModel returns at that moment, with
        // column types taken from this entity's fields.
        Type[] types = EntityUtils.getTypes(this);
        return new DirectDataModelRowIterator(getDataModel(), types);

    }

    @Override
    public Field getField(String fieldName) {
        // Drops a leading "alias." before matching; with alias "t", "t.price" becomes "price" and
        // plain "price" is left as is.
        String preStr = this.alias + ".";
        if (fieldName.startsWith(preStr)) {
            fieldName = fieldName.substring(preStr.length());
        }
        // The lambda below needs an effectively final variable, and fieldName may have been
        // reassigned above.
        final String finalFieldName = fieldName;
        // Matching is exact and case-sensitive, the first matching field wins, and null is
        // returned when none matches.
        return fields.stream().filter(f -> f.getName().equals(finalFieldName)).findFirst().orElse(null);
    }

    public List<ETLOperator> getEtlOperators() {
        return etlOperators;
    }

    public ETLEngineType getEtlEngineType() {
        return etlEngineType;
    }

    abstract public boolean hasLimit();

    @Override
    public List<Field> getFields() {
        // Callers get the list through ImmutableUtils.immutable rather than the stored list
        // itself.
        return ImmutableUtils.immutable(fields);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public DriverType getEntityType() {
        return DRIVER_TYPE;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"alias\":\"").append(alias).append('"');
        sb.append(",\"fields\":").append(fields);
        // The key "fineOperators" holds the ETL operator list.
        sb.append(",\"fineOperators\":").append(getEtlOperators());
        sb.append(",\"type\":").append(DRIVER_TYPE);
        sb.append(",\"etlEngineType\":").append(etlEngineType);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        // The check is instanceof on this base class and not on the concrete class, so the
        // subclass type takes no part in equality.
        return o instanceof AbstractAnalysisEntity
                && AssistUtils.equals(this.alias, ((AbstractAnalysisEntity) o).alias)
                && AssistUtils.equals(this.fields, ((AbstractAnalysisEntity) o).fields)
                && AssistUtils.equals(this.etlOperators, ((AbstractAnalysisEntity) o).etlOperators)
                && AssistUtils.equals(this.etlEngineType, ((AbstractAnalysisEntity) o).etlEngineType);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(alias, fields, etlOperators, etlEngineType);
    }
}
