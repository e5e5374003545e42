/*
 * Base for the cumulative column descriptions. It holds a list of sort pairs, each a field name
 * paired with an integer, and bases hash and equality on that list alone. Subclasses hand the list
 * up through the package-private constructor, so only classes in this package can extend it.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.solberix.base.tuple.Pair;
import com.fr.stable.AssistUtils;

import java.util.List;

public abstract class AbstractCumulativeColumnInfo implements ColumnInfo {
    private List<Pair<String, Integer>> sorts;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list alter this
     * object's equality and hash.
     */
    AbstractCumulativeColumnInfo(List<Pair<String, Integer>> sorts) {
        this.sorts = sorts;
    }

    public List<Pair<String, Integer>> getSorts() {
        return sorts;
    }

    public void setSorts(List<Pair<String, Integer>> sorts) {
        this.sorts = sorts;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(sorts);
    }

    @Override
    public boolean equals(Object obj) {
        // An instance of any subclass with an equal sorts list matches here unless that subclass
        // overrides equals.
        return obj instanceof AbstractCumulativeColumnInfo && AssistUtils.equals(sorts, ((AbstractCumulativeColumnInfo) obj).sorts);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"sorts\":\"").append(sorts);
        return sb.toString();
    }
}
