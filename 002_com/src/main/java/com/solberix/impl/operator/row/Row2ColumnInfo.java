/*
 * Carries the settings for a row-to-column pivot: the projections kept as dimensions, the
 * projection whose values become new columns, which of its values are used, the aggregate measures
 * that fill those columns, and a map from system field names to display names. It is a plain
 * mutable bean with no constructor, so every field starts null or false until it is set.
 */
package com.solberix.impl.operator.row;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;

import java.util.Arrays;
import java.util.Map;

public class Row2ColumnInfo {
    private Projection[] originProjections; //原始的维度
    private Projection pivotProjection; //行转列的维度
    private String[] usedGroupValue; //使用到的行转列维度的值
    private AggregateBasicFunctionProjection[] aggregateTargets; //指标字段
    private Map<String/* 系统字段名 */, String /*展示字段名*/> escapeMap;
    /**
     * allUsed is a flag read back through isAllUsed, and it counts toward equality, unlike
     * seperator below.
     */
    private boolean allUsed;
    /**
     * seperator is neither compared in equals nor hashed, so two infos that differ only in it are
     * equal.
     */
    private String seperator;

    public Projection[] getOriginProjections() {
        return originProjections;
    }

    public void setOriginProjections(Projection[] originProjections) {
        this.originProjections = originProjections;
    }

    public Projection getPivotProjection() {
        return pivotProjection;
    }

    public void setPivotProjection(Projection pivotProjection) {
        this.pivotProjection = pivotProjection;
    }

    public String[] getUsedGroupValue() {
        return usedGroupValue;
    }

    public void setUsedGroupValue(String[] usedGroupValue) {
        this.usedGroupValue = usedGroupValue;
    }

    public AggregateBasicFunctionProjection[] getAggregateTargets() {
        return aggregateTargets;
    }

    public void setAggregateTargets(AggregateBasicFunctionProjection[] aggregateTargets) {
        this.aggregateTargets = aggregateTargets;
    }

    public Map<String, String> getEscapeMap() {
        return escapeMap;
    }

    public void setEscapeMap(Map<String, String> escapeMap) {
        this.escapeMap = escapeMap;
    }

    public boolean isAllUsed() {
        return allUsed;
    }

    public void setAllUsed(boolean allUsed) {
        this.allUsed = allUsed;
    }

    public String getSeperator() {
        return seperator;
    }

    public void setSeperator(String seperator) {
        this.seperator = seperator;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Row2ColumnInfo that = (Row2ColumnInfo) o;

        if (allUsed != that.allUsed) return false;
        // Arrays.equals treats two null arrays as equal and compares non-null arrays element by
        // element with each element's equals.
        if (!Arrays.equals(originProjections, that.originProjections)) return false;
        if (pivotProjection != null ? !pivotProjection.equals(that.pivotProjection) : that.pivotProjection != null)
            return false;
        if (!Arrays.equals(usedGroupValue, that.usedGroupValue)) return false;
        if (!Arrays.equals(aggregateTargets, that.aggregateTargets)) return false;
        return escapeMap != null ? escapeMap.equals(that.escapeMap) : that.escapeMap == null;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode returns 0 for a null array, so the three arrays need no null check,
        // unlike pivotProjection and escapeMap.
        int result = Arrays.hashCode(originProjections);
        result = 31 * result + (pivotProjection != null ? pivotProjection.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(usedGroupValue);
        result = 31 * result + Arrays.hashCode(aggregateTargets);
        result = 31 * result + (escapeMap != null ? escapeMap.hashCode() : 0);
        // allUsed contributes 1 or 0 as the last term.
        result = 31 * result + (allUsed ? 1 : 0);
        return result;
    }
}
