/*
 * Mutable settings holder that CirculateOneFieldVO carries as its value. It stores nine fields
 * through getters and setters and defines value equality over all of them. Unlike the operator
 * classes, its type is an ordinary stored field rather than a fixed code.
 */
package com.solberix.common.api.vo.etl.operator.basic;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.List;

public class CirculateTwoFieldValueVO implements VO {
    private String parentIdField;
    private String idField;
    private int fieldType;
    private List<String> showFields;
    private List<FloorItemVO> floors;
    private int divideLength;
    /**
     * fieldLength is a String, unlike the int divideLength, so it is stored, compared and hashed
     * as text.
     */
    private String fieldLength;
    private boolean equalLength;
    /**
     * type is a plain stored value here, not the fixed operator code that getType returns in
     * OperatorVO implementations.
     */
    private int type;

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

    public List<FloorItemVO> getFloors() {
        return floors;
    }

    public void setFloors(List<FloorItemVO> floors) {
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

    @Override
    public boolean equals(Object o) {
        // All nine fields take part, with the primitives checked first. To keep the equals and
        // hashCode contract, any new field has to be added both here and in hashCode.
        return o instanceof CirculateTwoFieldValueVO && AssistUtils.equals(fieldType, ((CirculateTwoFieldValueVO) o).fieldType)
                && AssistUtils.equals(divideLength, ((CirculateTwoFieldValueVO) o).divideLength)
                && AssistUtils.equals(equalLength, ((CirculateTwoFieldValueVO) o).equalLength)
                && AssistUtils.equals(type, ((CirculateTwoFieldValueVO) o).type)
                && AssistUtils.equals(parentIdField, ((CirculateTwoFieldValueVO) o).parentIdField)
                && AssistUtils.equals(idField, ((CirculateTwoFieldValueVO) o).idField)
                && AssistUtils.equals(showFields, ((CirculateTwoFieldValueVO) o).showFields)
                && AssistUtils.equals(floors, ((CirculateTwoFieldValueVO) o).floors)
                && AssistUtils.equals(fieldLength, ((CirculateTwoFieldValueVO) o).fieldLength);
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals in a different order. Only the set of fields has to
        // match, so equal objects still produce equal hashes.
        return AssistUtils.hashCode(parentIdField, idField, fieldType, showFields, floors, divideLength, fieldLength, equalLength, type);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
