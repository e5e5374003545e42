/*
 * Describes one field named in a designer formula: a type code and three flags about aggregation
 * and detail filtering that a formula check can read. Unknown JSON properties are skipped, absent
 * flags read as false and an absent type reads as 0.
 */
package com.solberix.dashboard.api.bean.widget.field.value;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DesignFormulaFieldBean {
    private int type;
    private boolean aggregate;
    private boolean hasDetailFilter;
    private boolean freeAggregate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAggregate() {
        return aggregate;
    }

    public void setAggregate(boolean aggregate) {
        this.aggregate = aggregate;
    }

    public boolean isHasDetailFilter() {
        return hasDetailFilter;
    }

    public void setHasDetailFilter(boolean hasDetailFilter) {
        this.hasDetailFilter = hasDetailFilter;
    }

    public boolean isFreeAggregate() {
        return freeAggregate;
    }

    public void setFreeAggregate(boolean freeAggregate) {
        this.freeAggregate = freeAggregate;
    }
}
