/*
 * Records one formula whose fields are missing, with a flag for a type change instead of absence;
 * built by create and compared on both values, so the same formula text with the flag set and
 * unset gives two distinct entries.
 */
package com.solberix.burger.api.bean.configuration.table.grammar;

import java.io.Serializable;
import java.util.Objects;

/**
 * A formula that refers to fields which are missing; typeChange when they are there with another
 * type.
 */
public class MissFormulateInfo implements Serializable {

    private String formula;
    private boolean typeChange;

    /**
     * Sets both fields at once; no check is made on the formula, so null or empty text is stored
     * as given.
     */
    public static MissFormulateInfo create(String formula, boolean typeChange) {
        MissFormulateInfo info = new MissFormulateInfo();
        info.formula = formula;
        info.typeChange = typeChange;
        return info;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public boolean isTypeChange() {
        return typeChange;
    }

    public void setTypeChange(boolean typeChange) {
        this.typeChange = typeChange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MissFormulateInfo that = (MissFormulateInfo) o;
        return Objects.equals(formula, that.formula)
                && typeChange == that.typeChange;
    }

    @Override
    public int hashCode() {
        return Objects.hash(formula, typeChange);
    }
}
