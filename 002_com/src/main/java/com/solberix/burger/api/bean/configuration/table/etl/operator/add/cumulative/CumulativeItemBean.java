/*
 * Settings for one running or total computation, read polymorphically on "rule". JSON with rule 1
 * becomes a GroupCumulativeItemBean, while any other rule, or no rule at all, stays this base
 * class. Because the rule property stays visible, setRule also receives it, so getRule reports the
 * value that chose the class. For example, {"rule":0} gives a base item with rule 0.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonSubTypes;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;
import java.io.Serializable;
import java.util.Objects;

/**
 * Sums or accumulates the origin field. Rule 0 works over all rows, rule 1 within the groups the
 * selects fields form.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "rule", visible = true, defaultImpl = CumulativeItemBean.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = GroupCumulativeItemBean.class, name = "1")
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class CumulativeItemBean implements Serializable {

    private String origin;
    // A plain int code kept exactly as given, with nothing here limiting its range.
    private int summary;
    private int rule;
    private CumulativeSortBean sort;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getSummary() {
        return summary;
    }

    public void setSummary(int summary) {
        this.summary = summary;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public CumulativeSortBean getSort() {
        return sort;
    }

    public void setSort(CumulativeSortBean sort) {
        this.sort = sort;
    }

    // The runtime class check means a GroupCumulativeItemBean never equals a base item, and
    // subclasses can cast after calling this. Sorts are compared through
    // CumulativeSortBean.equals, and two null sorts count as equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CumulativeItemBean that = (CumulativeItemBean) o;
        return Objects.equals(origin, that.origin)
                && summary == that.summary
                && rule == that.rule
                && Objects.equals(sort, that.sort);
    }

    // Hashes the same four fields that equals compares.
    @Override
    public int hashCode() {
        return Objects.hash(origin, summary, rule, sort);
    }
}
