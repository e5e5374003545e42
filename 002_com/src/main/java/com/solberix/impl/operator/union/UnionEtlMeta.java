/*
 * Describes a union ETL task: the output field names and their Types, the columns taken from the
 * first input, and one column array for each further input. Optional tagging adds a Double tag per
 * input table, set after construction through setTagged and setTagValues.
 */
package com.solberix.impl.operator.union;

import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 并集表ETL任务描述信息
 */
public class UnionEtlMeta implements Serializable {
    private String[] totalFields;
    private Type[] totalTypes;
    private String[] leftColumns;
    private String[][] rightColumns;
    private boolean isTagged = false;
    private Double[] tagValues;

    /**
     * rightFields is varargs, so each extra argument becomes one row of rightColumns, and passing
     * none gives an empty two-dimensional array.
     */
    public UnionEtlMeta(String[] totalFields, Type[] totalTypes, String[] leftFields, String[]... rightFields) {
        this.totalFields = totalFields;
        this.totalTypes = totalTypes;
        this.leftColumns = leftFields;
        this.rightColumns = rightFields;
    }

    public boolean isTagged() {
        return isTagged;
    }

    public void setTagged(boolean tagged) {
        isTagged = tagged;
    }

    public Double[] getTagValues() {
        return tagValues;
    }

    public void setTagValues(Double[] tagValues) {
        this.tagValues = tagValues;
    }

    /**
     * Reads the tag at tableIndex directly. It throws NullPointerException if tagValues was never
     * set and ArrayIndexOutOfBoundsException for an index outside the array.
     */
    public Double getTagValues(int tableIndex) {
        return tagValues[tableIndex];
    }

    public Type[] getTotalTypes() {
        return totalTypes;
    }

    public String[] getTotalColumns() {
        return totalFields;
    }

    public String[] getLeftColumns() {
        return leftColumns;
    }

    public String[][] getRightColumns() {
        return rightColumns;
    }


    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public boolean equals(Object obj) {
        // isTagged is not compared, only tagValues. rightColumns needs deepEquals because its rows
        // are arrays themselves.
        return obj instanceof UnionEtlMeta
                && Arrays.equals(this.totalFields, ((UnionEtlMeta) obj).totalFields)
                && Arrays.equals(this.totalTypes, ((UnionEtlMeta) obj).totalTypes)
                && Arrays.equals(this.leftColumns, ((UnionEtlMeta) obj).leftColumns)
                && Arrays.deepEquals(this.rightColumns, ((UnionEtlMeta) obj).rightColumns)
                && Arrays.equals(this.tagValues, ((UnionEtlMeta) obj).tagValues);
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, using deepHashCode for the nested
        // array.
        return AssistUtils.hashCode(
                Arrays.hashCode(totalFields),
                Arrays.hashCode(totalTypes),
                Arrays.hashCode(leftColumns),
                Arrays.deepHashCode(rightColumns),
                Arrays.hashCode(tagValues)
        );
    }
}
