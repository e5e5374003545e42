package com.solberix.burger.api.bean.configuration.table.etl.operator.select;

import java.util.List;

/**
 * A relation step from the from-fields to the to-fields.
 */
public class RelationshipBean {

    private List<String> from;
    private List<String> to;

    public List<String> getFrom() {
        return from;
    }

    public void setFrom(List<String> from) {
        this.from = from;
    }

    public List<String> getTo() {
        return to;
    }

    public void setTo(List<String> to) {
        this.to = to;
    }
}
