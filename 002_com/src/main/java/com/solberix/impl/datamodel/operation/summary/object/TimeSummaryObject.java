/*
 * Wraps one java.sql.Time summary result; only getTime and getObject return it, and the other
 * getters throw.
 */
package com.solberix.impl.datamodel.operation.summary.object;

import java.sql.Time;

public class TimeSummaryObject extends AbstractSummaryObject {
    private Time time;

    public TimeSummaryObject(Time time) {
        this.time = time;
    }

    @Override
    public Time getTime() {
        return time;
    }

    @Override
    public Object getObject() {
        return time;
    }
}
