/*
 * Describes one missing field as an id, an optional name and type, five cause flags and a union
 * table index. Instances come from the static factories: each starts from the three-argument
 * createNormal, which sets only id, name and type, and then switches on at most one cause flag, so
 * a factory-made object carries at most one cause. All nine fields take part in equality and
 * hashing, so two reports for the same field with different causes are distinct entries.
 */
package com.solberix.burger.api.bean.configuration.table.grammar;

import java.io.Serializable;
import java.util.Objects;

/**
 * A field an operator uses but cannot find. fieldTypeChange: the field is there with another type
 * (fieldType); tableMiss / tableRedMark: its table is gone / broken; inValidPath: no relation path
 * leads to it; unionTypeNotMatch: its type differs from the matching field of union table
 * tableIndex
 * (0 is the current table).
 */
public class MissFieldInfo implements Serializable {

    private String fieldId;
    private String fieldName;
    /**
     * Stays 0 when no type is given, as in the one- and two-argument createNormal and the table
     * and path factories.
     */
    private int fieldType;
    private boolean fieldTypeChange;
    private boolean tableMiss;
    private boolean tableRedMark;
    private boolean inValidPath;
    private boolean unionTypeNotMatch;
    /**
     * Only createUnionTypeNotMatch sets it; every other factory leaves it 0, so the index alone
     * cannot tell a mismatch on the current table from no mismatch at all, and unionTypeNotMatch
     * has to be checked first.
     */
    private int tableIndex;

    /**
     * Chains to the three-argument form with a null name and type 0, so createNormal("a") equals
     * createNormal("a", null, 0).
     */
    public static MissFieldInfo createNormal(String fieldId) {
        return createNormal(fieldId, null);
    }

    public static MissFieldInfo createNormal(String fieldId, String fieldName) {
        return createNormal(fieldId, fieldName, 0);
    }

    public static MissFieldInfo createNormal(String fieldId, String fieldName, int fieldType) {
        MissFieldInfo info = new MissFieldInfo();
        info.fieldId = fieldId;
        info.fieldName = fieldName;
        info.fieldType = fieldType;
        return info;
    }

    /**
     * Same as createNormal with the same three arguments except for the flag, and equals treats
     * the two as different entries.
     */
    public static MissFieldInfo createTypeChange(String fieldId, String fieldName, int fieldType) {
        MissFieldInfo info = createNormal(fieldId, fieldName, fieldType);
        info.fieldTypeChange = true;
        return info;
    }

    /**
     * The only factory that sets two fields beyond the base: the flag and tableIndex; for example
     * passing index 2 records a mismatch against union table 2.
     */
    public static MissFieldInfo createUnionTypeNotMatch(String fieldId, String fieldName, int fieldType, int tableIndex) {
        MissFieldInfo info = createNormal(fieldId, fieldName, fieldType);
        info.unionTypeNotMatch = true;
        info.tableIndex = tableIndex;
        return info;
    }

    /**
     * The table and path factories take only an id, so the name stays null and the type 0; a
     * caller that needs the name must add it afterwards with setFieldName.
     */
    public static MissFieldInfo createTableMiss(String fieldId) {
        MissFieldInfo info = createNormal(fieldId);
        info.tableMiss = true;
        return info;
    }

    public static MissFieldInfo createTableRedMark(String fieldId) {
        MissFieldInfo info = createNormal(fieldId);
        info.tableRedMark = true;
        return info;
    }

    public static MissFieldInfo createInValidPath(String fieldId) {
        MissFieldInfo info = createNormal(fieldId);
        info.inValidPath = true;
        return info;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public boolean isFieldTypeChange() {
        return fieldTypeChange;
    }

    public void setFieldTypeChange(boolean fieldTypeChange) {
        this.fieldTypeChange = fieldTypeChange;
    }

    public boolean isTableMiss() {
        return tableMiss;
    }

    public void setTableMiss(boolean tableMiss) {
        this.tableMiss = tableMiss;
    }

    public boolean isTableRedMark() {
        return tableRedMark;
    }

    public void setTableRedMark(boolean tableRedMark) {
        this.tableRedMark = tableRedMark;
    }

    public boolean isInValidPath() {
        return inValidPath;
    }

    public void setInValidPath(boolean inValidPath) {
        this.inValidPath = inValidPath;
    }

    public boolean isUnionTypeNotMatch() {
        return unionTypeNotMatch;
    }

    public void setUnionTypeNotMatch(boolean unionTypeNotMatch) {
        this.unionTypeNotMatch = unionTypeNotMatch;
    }

    public int getTableIndex() {
        return tableIndex;
    }

    public void setTableIndex(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MissFieldInfo that = (MissFieldInfo) o;
        return Objects.equals(fieldId, that.fieldId)
                && Objects.equals(fieldName, that.fieldName)
                && fieldType == that.fieldType
                && fieldTypeChange == that.fieldTypeChange
                && tableMiss == that.tableMiss
                && tableRedMark == that.tableRedMark
                && inValidPath == that.inValidPath
                && unionTypeNotMatch == that.unionTypeNotMatch
                && tableIndex == that.tableIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldId, fieldName, fieldType, fieldTypeChange, tableMiss, tableRedMark, inValidPath, unionTypeNotMatch, tableIndex);
    }
}
