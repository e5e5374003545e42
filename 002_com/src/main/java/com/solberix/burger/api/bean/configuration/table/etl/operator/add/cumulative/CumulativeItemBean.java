package com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonSubTypes;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;
import java.io.Serializable;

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
}
