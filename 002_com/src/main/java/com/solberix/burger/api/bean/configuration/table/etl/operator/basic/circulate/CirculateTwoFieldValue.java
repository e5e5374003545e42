/*
 * Stores the settings of a tree expansion: the id and parent id fields, the shown fields, the
 * floor list with its length options, and an int type. All nine fields take part in both equality
 * and hashing.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.basic.circulate;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Tree expansion settings: either an id and parent id field pair, or one field split into floors.
 */
public class CirculateTwoFieldValue implements Serializable {

    /**
     * Used with idField when the expansion follows an id and parent id pair. The value is not
     * checked against the floors settings.
     */
    private String parentIdField;
    private String idField;
    private int fieldType;
    /**
     * Compared as an ordered list, so reordering the shown fields gives an unequal value.
     */
    private List<String> showFields;
    /**
     * An ordered list of FloorItem whose order is part of equality, like showFields.
     */
    private List<FloorItem> floors;
    private int divideLength;
    private String fieldLength;
    private boolean equalLength;
    /**
     * A plain stored property set through setType. Unlike the fixed getType of the operator beans,
     * it can be changed.
     */
    private int type;

    public String getParentIdField() {
        return parentIdField;
    }

    public void setParentIdField(String parentIdField) {
        this.parentIdField = parentIdField;
    }

    public String getIdField() {
        return idField;
    }

    public void setIdField(String idField) {
        this.idField = idField;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public List<String> getShowFields() {
        return showFields;
    }

    public void setShowFields(List<String> showFields) {
        this.showFields = showFields;
    }

    public List<FloorItem> getFloors() {
        return floors;
    }

    public void setFloors(List<FloorItem> floors) {
        this.floors = floors;
    }

    public int getDivideLength() {
        return divideLength;
    }

    public void setDivideLength(int divideLength) {
        this.divideLength = divideLength;
    }

    public String getFieldLength() {
        return fieldLength;
    }

    public void setFieldLength(String fieldLength) {
        this.fieldLength = fieldLength;
    }

    public boolean isEqualLength() {
        return equalLength;
    }

    public void setEqualLength(boolean equalLength) {
        this.equalLength = equalLength;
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
        CirculateTwoFieldValue that = (CirculateTwoFieldValue) o;
        // Every field counts here, including settings unused by the chosen mode. Two values that
        // differ only in floors while the id pair is in use are still unequal.
        return Objects.equals(parentIdField, that.parentIdField)
                && Objects.equals(idField, that.idField)
                && fieldType == that.fieldType
                && Objects.equals(showFields, that.showFields)
                && Objects.equals(floors, that.floors)
                && divideLength == that.divideLength
                && Objects.equals(fieldLength, that.fieldLength)
                && equalLength == that.equalLength
                && type == that.type;
    }

    @Override
    public int hashCode() {
        // The order of the arguments must match the fields compared in equals, so that equal
        // values always give equal hashes.
        return Objects.hash(parentIdField, idField, fieldType, showFields, floors, divideLength, fieldLength, equalLength, type);
    }
}
