/*
 * Merges the fields of several tables into one field list, renaming any field whose name is
 * already taken by appending a counter. The constructor runs initFields once. It fills three
 * lookups that the query methods then read: output name to source table, renamed output name to
 * original name, and, per table, original name to output name. The lookups come only from the
 * tables list at construction, so setCombinations leaves them unchanged and later changes to the
 * tables are not picked up.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.field.Field;
import com.solberix.base.driver.DriverType;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.utils.StringUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多实体关联
 *
 */
public class MultipleEntityImpl implements MultipleEntity {
    private List<Table> tables;
    private List<Combination> combinations;
    private String entityName;
    /**
     * Maps each output field name, kept or renamed, to the table that supplied it.
     */
    private Map<String, Table> fieldTableIndex;
    /**
     * Holds only renamed fields, from output name to original name, so a name missing here is its
     * own original.
     */
    private Map<String, String> fieldNameIndex;
    /**
     * Per table, maps original field name to output name; the outer key comes from getTableKey.
     */
    private Map<String, Map<String, String>> tableMapFieldName;
    /**
     * Output fields in table order: the original Field for a kept name, or a new SimpleField of
     * the same type for a renamed one.
     */
    private List<Field> fields;

    public MultipleEntityImpl(List<Table> tables, List<Combination> combinations, String entityName) {
        this.tables = tables;
        this.combinations = combinations;
        this.entityName = entityName;
        initFields();
    }

    /**
     * Used only by Builder.getOutputFieldName; leaves combinations null, since the renaming does
     * not depend on them.
     */
    private MultipleEntityImpl(List<Table> tables, String entityName) {
        this.tables = tables;
        this.entityName = entityName;
        initFields();
    }

    private void initFields() {
        fieldNameIndex = new HashMap<String, String>();
        fieldTableIndex = new HashMap<String, Table>();
        tableMapFieldName = new HashMap<String, Map<String, String>>();
        this.fields = new ArrayList<Field>();
        List<String> existedNames = new ArrayList<String>();
        // Every output name handed out so far, so a new name is checked against earlier tables,
        // the same table and names made by earlier renaming.
        List<String> aliasList = new ArrayList<String>();
        for (Table table : tables) {
            Map<String, String> originFieldNameMap = new HashMap<String, String>();
            List<Field> fields = table.getFields();
            for (Field field : fields) {
                String fieldName = field.getName();
                // Example: table A has id and name, and table B has id. B's id is taken, so the
                // loop turns id into id1 and raises the counter to 2; id1 is free, so B's id
                // becomes id1. If id1 were also taken, the next try would be id2.
                if (aliasList.contains(fieldName)) {
                    String newName = fieldName;
                    int aliasIndex = 1;
                    while (aliasList.contains(newName)) {
                        newName = fieldName + aliasIndex;
                        aliasIndex++;
                    }
                    aliasList.add(newName);
                    // 重命名field
                    SimpleField newField = new SimpleField(newName, field.getType());
                    this.fields.add(newField);
                    fieldNameIndex.put(newName, fieldName);
                    fieldTableIndex.put(newName, table);
                    originFieldNameMap.put(fieldName, newName);
                } else {
                    aliasList.add(fieldName);
                    existedNames.add(fieldName);
                    this.fields.add(field);
                    fieldTableIndex.put(fieldName, table);
                    originFieldNameMap.put(fieldName, fieldName);
                }
            }
            // 将change后的fieldMap放到map中
            tableMapFieldName.put(getTableKey(table), originFieldNameMap);
        }
    }

    private String getTableKey(Table table) {
        // Unnamed tables are keyed by their hash code, so a lookup for one works only while its
        // hashCode matches the value at construction.
        if (StringUtils.isEmpty(table.getTableName())) {
            return table.hashCode() + "";
        }
        return table.getTableName();
    }

    public void setCombinations(List<Combination> combinations) {
        this.combinations = combinations;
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
        return fieldTableIndex.get(fieldName);
    }

    @Override
    public String getOriginFieldName(String fieldName) {
        // A kept name has no entry, so an absent or empty mapping returns the given name; an
        // unknown name also comes back unchanged.
        String originalName = fieldNameIndex.get(fieldName);
        if (StringUtils.isEmpty(originalName)) {
            return fieldName;
        }
        return originalName;
    }

    @Override
    public String getOutputFieldName(String originFieldName, Table table) {
        // Null when the table is not part of this entity or the name is not one of its fields;
        // otherwise the output name, e.g. id1 for B's id in the example above.
        Map<String, String> originFieldNameMap = tableMapFieldName.get(getTableKey(table));
        if (originFieldNameMap != null) {
            return originFieldNameMap.get(originFieldName);
        }

        return null;
    }

    @Override
    public Type getType(String fieldName) {
        Field field = getField(fieldName);
        if (field != null) {
            return field.getType();
        }
        return null;
    }

    @Override
    public Field getField(String fieldName) {

        // Linear scan by exact name over the output fields, so a renamed field is found only under
        // its new name.
        for (Field field : fields) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    @Override
    public List<Field> getFields() {
        return fields;
    }

    @Override
    public String getAlias() {
        return entityName;
    }

    @Override
    public DriverType getEntityType() {
        return null;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(tables, combinations, entityName, fieldTableIndex, fieldNameIndex,
                tableMapFieldName, fields);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MultipleEntityImpl &&
                AssistUtils.equals(this.tables, ((MultipleEntityImpl) o).tables) &&
                AssistUtils.equals(this.combinations, ((MultipleEntityImpl) o).combinations) &&
                AssistUtils.equals(this.entityName, ((MultipleEntityImpl) o).entityName) &&
                AssistUtils.equals(this.fieldTableIndex, ((MultipleEntityImpl) o).fieldTableIndex) &&
                AssistUtils.equals(this.fieldNameIndex, ((MultipleEntityImpl) o).fieldNameIndex) &&
                AssistUtils.equals(this.tableMapFieldName, ((MultipleEntityImpl) o).tableMapFieldName) &&
                AssistUtils.equals(this.fields, ((MultipleEntityImpl) o).fields);
    }

    public static class Builder {
        private List<Table> tables;
        private List<Combination> combinations;
        private String entityName;

        public Builder tables(List<Table> tables) {
            this.tables = tables;
            return this;
        }

        public Builder combinations(List<Combination> combinations) {
            this.combinations = combinations;
            return this;
        }

        public Builder entityName(String entityName) {
            this.entityName = entityName;
            return this;
        }

        public String getOutputFieldName(String originFieldName, Table table) {
            // Builds a throwaway entity from the tables set so far to run the same renaming, so
            // output names are known before build; tables must be set first, because initFields
            // iterates them.
            MultipleEntityImpl multipleEntity = new MultipleEntityImpl(tables, entityName);
            return multipleEntity.getOutputFieldName(originFieldName, table);
        }


        public MultipleEntityImpl build() {
            return new MultipleEntityImpl(tables, combinations, entityName);
        }
    }
}
