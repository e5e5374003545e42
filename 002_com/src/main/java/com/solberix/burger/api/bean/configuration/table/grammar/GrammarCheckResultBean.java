/*
 * Collects three lists of what a grammar check could not find, fields, formulas and tables, and
 * answers whether any of them has an entry. Subclasses add their own findings, override isMissInfo
 * to combine them with this answer, and call clone here first so the three lists are already
 * copied. Equality and hashing compare the lists entry by entry, in order.
 */
package com.solberix.burger.api.bean.configuration.table.grammar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * What a grammar check found missing: fields, formulas and tables.
 */
public class GrammarCheckResultBean implements Serializable, Cloneable {

    /**
     * Each list starts empty, but the setters store whatever they are given, null included;
     * isNotEmpty treats a null list as empty, so isMissInfo does not fail after a setter stores
     * null.
     */
    private List<MissFieldInfo> missFieldInfo = new ArrayList<>();
    private List<MissFormulateInfo> missFormulateInfo = new ArrayList<>();
    private List<MissTableInfo> missTableInfo = new ArrayList<>();

    /**
     * True when any field, formula or table is missing.
     */
    public boolean isMissInfo() {
        return isNotEmpty(missFieldInfo) || isNotEmpty(missFormulateInfo) || isNotEmpty(missTableInfo);
    }

    private static boolean isNotEmpty(List<?> list) {
        return null != list && !list.isEmpty();
    }

    /**
     * The copy has its own lists holding the same entries.
     */
    @Override
    public GrammarCheckResultBean clone() {
        try {
            GrammarCheckResultBean clone = (GrammarCheckResultBean) super.clone();
            // Each list is copied only when present, so a null list stays null in the copy instead
            // of becoming an empty one, and equals still matches the original.
            clone.missFieldInfo = null == missFieldInfo ? null : new ArrayList<>(missFieldInfo);
            clone.missFormulateInfo = null == missFormulateInfo ? null : new ArrayList<>(missFormulateInfo);
            clone.missTableInfo = null == missTableInfo ? null : new ArrayList<>(missTableInfo);
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable; wrapping it lets clone drop the
            // checked exception, so callers and subclass overrides need no try block.
            throw new IllegalStateException(e);
        }
    }

    public List<MissFieldInfo> getMissFieldInfo() {
        return missFieldInfo;
    }

    public void setMissFieldInfo(List<MissFieldInfo> missFieldInfo) {
        this.missFieldInfo = missFieldInfo;
    }

    public List<MissFormulateInfo> getMissFormulateInfo() {
        return missFormulateInfo;
    }

    public void setMissFormulateInfo(List<MissFormulateInfo> missFormulateInfo) {
        this.missFormulateInfo = missFormulateInfo;
    }

    public List<MissTableInfo> getMissTableInfo() {
        return missTableInfo;
    }

    public void setMissTableInfo(List<MissTableInfo> missTableInfo) {
        this.missTableInfo = missTableInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GrammarCheckResultBean that = (GrammarCheckResultBean) o;
        return Objects.equals(missFieldInfo, that.missFieldInfo)
                && Objects.equals(missFormulateInfo, that.missFormulateInfo)
                && Objects.equals(missTableInfo, that.missTableInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(missFieldInfo, missFormulateInfo, missTableInfo);
    }
}
