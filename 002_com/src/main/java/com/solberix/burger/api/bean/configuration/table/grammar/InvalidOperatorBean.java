/*
 * Pairs an operator's position with the grammar check result found for it, compared and hashed by
 * both values.
 */
package com.solberix.burger.api.bean.configuration.table.grammar;

import java.io.Serializable;
import java.util.Objects;

/**
 * The check result of the operator at index.
 */
public class InvalidOperatorBean implements Serializable {

    /**
     * Defaults to 0 and is stored without a range check.
     */
    private int index;
    /**
     * Null until set; equals and hashCode accept null through Objects, and two non-null results
     * are equal when their three miss lists match entry by entry.
     */
    private GrammarCheckResultBean invalidInfo;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public GrammarCheckResultBean getInvalidInfo() {
        return invalidInfo;
    }

    public void setInvalidInfo(GrammarCheckResultBean invalidInfo) {
        this.invalidInfo = invalidInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InvalidOperatorBean that = (InvalidOperatorBean) o;
        return index == that.index
                && Objects.equals(invalidInfo, that.invalidInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(index, invalidInfo);
    }
}
