/*
 * Holds a union entity's tables, its combinations and the output fields given by the caller, with
 * no renaming: field names map to themselves in both directions, and every field is attributed to
 * the first table.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.field.Field;
import com.solberix.base.driver.DriverType;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * 只支持 X union Y,不会出现(X union Y) union Z
 */
public class UnionEntity implements MultipleEntity {
    private List<Table> tables;
    private String entityName;
    private List<Field> fields;
    private List<Combination> combinations;

    public UnionEntity(List<Table> tables, List<Combination> combinations, List<Field> fields, String entityName) {
        this.tables = tables;
        this.combinations = combinations;
        this.entityName = entityName;
        this.fields = fields;
    }

    @Override
    public List<Table> getTables() {
        return tables;
    }

    @Override
    public List<Combination> getCombinations() {
        return combinations;
    }

    @Override
    public Table getTableByFieldName(String fieldName) {
        // Ignores the name and returns the first table; an empty tables list throws
        // IndexOutOfBoundsException.
        return tables.get(0);
    }

    @Override
    public String getOriginFieldName(String fieldName) {
        // Identity, unlike MultipleEntityImpl, since no field here is renamed.
        return fieldName;
    }

    @Override
    public String getOutputFieldName(String originFieldName, Table table) {
        return originFieldName;
    }

    @Override
    public List<Field> getFields() {
        // Returned as passed to the constructor, not derived from the tables.
        return fields;
    }

    @Override
    public String getAlias() {
        return entityName;
    }

    @Override
    public DriverType getEntityType() {
        // Returns null, so callers cannot rely on a driver type for this entity.
        return null;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(tables, entityName, fields, combinations);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnionEntity &&
                AssistUtils.equals(this.tables, ((UnionEntity) obj).tables) &&
                AssistUtils.equals(this.entityName, ((UnionEntity) obj).entityName) &&
                AssistUtils.equals(this.fields, ((UnionEntity) obj).fields) &&
                AssistUtils.equals(this.combinations, ((UnionEntity) obj).combinations);
    }
}
