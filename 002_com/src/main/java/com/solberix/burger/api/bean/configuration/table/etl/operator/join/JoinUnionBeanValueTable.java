/*
 * Describes the other table of a join or one table of a union: JoinBeanValue holds one in table
 * and UnionBeanValue a list in tables; it carries the table's fields both as a list and as a
 * string map, plus a transferName and an integer type.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.join;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * The other table of a join or union, by its fine table id in name.
 */
public class JoinUnionBeanValueTable implements Serializable {

    private String name;
    /**
     * Field order counts for equality.
     */
    private List<JoinUnionBeanValueTableField> fields;
    /**
     * Compared as a Map, so insertion order does not affect equality even though it fixes
     * iteration order.
     */
    private LinkedHashMap<String, String> fieldsMap;
    private String transferName;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JoinUnionBeanValueTableField> getFields() {
        return fields;
    }

    public void setFields(List<JoinUnionBeanValueTableField> fields) {
        this.fields = fields;
    }

    public LinkedHashMap<String, String> getFieldsMap() {
        return fieldsMap;
    }

    public void setFieldsMap(LinkedHashMap<String, String> fieldsMap) {
        this.fieldsMap = fieldsMap;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JoinUnionBeanValueTable that = (JoinUnionBeanValueTable) o;
        // Two tables are equal only when name, both field collections, transferName and type all
        // match; a null name equals only another null name.
        return Objects.equals(name, that.name)
                && Objects.equals(fields, that.fields)
                && Objects.equals(fieldsMap, that.fieldsMap)
                && Objects.equals(transferName, that.transferName)
                && type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, fields, fieldsMap, transferName, type);
    }
}
