/*
 * Holds the settings of a rank column computed per group: an int ordered value and the selects
 * fields that form the groups. Its fields match the descending variant's exactly, so only the
 * class itself tells the two apart.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank;

import java.util.List;
import java.util.Objects;

/**
 * Ranks ascending within the groups the selects fields form.
 */
public class GroupRankColumnItem extends AddFieldRankColumnItem {

    private int ordered;
    private List<String> selects;

    public int getOrdered() {
        return ordered;
    }

    public void setOrdered(int ordered) {
        this.ordered = ordered;
    }

    public List<String> getSelects() {
        return selects;
    }

    public void setSelects(List<String> selects) {
        this.selects = selects;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        // The cast relies on super.equals having already rejected other classes. The selects list
        // is compared in order, so ["a","b"] and ["b","a"] give unequal items.
        GroupRankColumnItem that = (GroupRankColumnItem) o;
        return ordered == that.ordered
                && Objects.equals(selects, that.selects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), ordered, selects);
    }
}
