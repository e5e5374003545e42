/*
 * Pairs a field lineage tree (an OriginFieldBunch) with two flags, row inheritance and column
 * inheritance. Both flags default to true and the bunch stays null until setBunch attaches one.
 * Equality and hashing cover both flags and the bunch, so two infos with the same flags but
 * different lineage are not equal.
 */
package com.solberix.spider.common.api.datasource.consanguinity;

import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldBunch;
import com.fr.stable.AssistUtils;

/**
 * 字段血缘对象 以及 行列继承关系
 */
public class FieldBunchesInfo {
    //行继承：是否补充行
    private boolean rowInherit = true;
    //列继承：字段是否支持血缘向上继承
    private boolean colInherit = true;
    //血缘
    private OriginFieldBunch fieldBunch = null;


    public FieldBunchesInfo() {
    }

    /**
     * The flags are fixed here because there are no setters for them; only the bunch can change
     * after construction.
     */
    public FieldBunchesInfo(boolean rowInherit, boolean colInherit) {
        this.rowInherit = rowInherit;
        this.colInherit = colInherit;
    }

    public boolean isRowInherit() {
        return rowInherit;
    }

    public boolean isColInherit() {
        return colInherit;
    }

    /**
     * Returns this so construction and attachment chain, e.g. new FieldBunchesInfo(false,
     * true).setBunch(bunch).
     */
    public FieldBunchesInfo setBunch(OriginFieldBunch bunch) {
        this.fieldBunch = bunch;
        return this;
    }

    public OriginFieldBunch getFieldBunch() {
        return fieldBunch;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldBunchesInfo &&
                rowInherit == ((FieldBunchesInfo) o).rowInherit &&
                colInherit == ((FieldBunchesInfo) o).colInherit &&
                AssistUtils.equals(fieldBunch, ((FieldBunchesInfo) o).fieldBunch);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(rowInherit, colInherit, fieldBunch);
    }
}
