/*
 * Holds one dimension or measure of a group step: its ids and names, its source field, an int
 * field type, a used flag, and a list of polymorphic grouping beans. Equality and hashing cover
 * all seven fields.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A dimension or measure of a group step; value holds how the source field is grouped or
 * summarised.
 */
public class DimensionValueBean implements Serializable {

    private String id;
    private String name;
    /**
     * A separate string from name, and both take part in equality.
     */
    private String transferName;
    /**
     * Compared through DimensionSrcBean.equals, so two dimensions built from the same field id
     * under different field names are unequal.
     */
    private DimensionSrcBean src;
    private int fieldType;
    private boolean used;
    /**
     * Elements are DimensionGroupValueBean subclasses. List equality calls each element's own
     * equals, so a single grouping never matches a double grouping at the same position, and the
     * order of the list counts.
     */
    private List<DimensionGroupValueBean> value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public DimensionSrcBean getSrc() {
        return src;
    }

    public void setSrc(DimensionSrcBean src) {
        this.src = src;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public List<DimensionGroupValueBean> getValue() {
        return value;
    }

    public void setValue(List<DimensionGroupValueBean> value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DimensionValueBean that = (DimensionValueBean) o;
        // All seven fields must match. The used flag alone can make two otherwise identical
        // dimensions unequal.
        return Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && Objects.equals(transferName, that.transferName)
                && Objects.equals(src, that.src)
                && fieldType == that.fieldType
                && used == that.used
                && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // The hash covers the same fields as equals, so a mutated dimension stored in a hash-based
        // collection is no longer found under its old hash.
        return Objects.hash(id, name, transferName, src, fieldType, used, value);
    }
}
