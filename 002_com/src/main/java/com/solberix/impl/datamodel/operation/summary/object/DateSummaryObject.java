/*
 * Wraps one java.sql.Date summary result; only getDate and getObject return it, and the other
 * getters throw.
 */
package com.solberix.impl.datamodel.operation.summary.object;

import java.sql.Date;

public class DateSummaryObject extends AbstractSummaryObject {
    private Date date;

    public DateSummaryObject(Date date) {
        this.date = date;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public Object getObject() {
        return date;
    }
}
