/*
 * Settings for grouping numbers into custom ranges, picked by Jackson when "type" is "2"; it holds
 * the overall bounds as text, the name of the catch-all group, and the ranges as
 * NumberCustomGroupValueNodeBean entries.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import java.util.List;
import java.util.Objects;

/**
 * Numbers grouped into custom ranges; useOther names the group of values no range holds.
 */
public class NumberCustomGroupValueBean extends CustomGroupValueBean {

    private String max;
    private String min;
    private String useOther;
    /**
     * Ranges keep their given order, which also decides equality: the same ranges in another order
     * make the beans unequal.
     */
    private List<NumberCustomGroupValueNodeBean> nodes;

    @Override
    public int getType() {
        // Returns 2 to match the subtype name "2" under which CustomGroupValueBean registers this
        // class.
        return 2;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getUseOther() {
        return useOther;
    }

    public void setUseOther(String useOther) {
        this.useOther = useOther;
    }

    public List<NumberCustomGroupValueNodeBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<NumberCustomGroupValueNodeBean> nodes) {
        this.nodes = nodes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NumberCustomGroupValueBean that = (NumberCustomGroupValueBean) o;
        // All four fields compare, the bounds textually, so "5" and "5.0" differ.
        return Objects.equals(max, that.max)
                && Objects.equals(min, that.min)
                && Objects.equals(useOther, that.useOther)
                && Objects.equals(nodes, that.nodes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(max, min, useOther, nodes);
    }
}
