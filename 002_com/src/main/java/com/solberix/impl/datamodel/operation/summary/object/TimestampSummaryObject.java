/*
 * Wraps one java.sql.Timestamp summary result; only getTimestamp and getObject expose it, and
 * every other typed getter throws.
 */
package com.solberix.impl.datamodel.operation.summary.object;

import java.sql.Timestamp;

public class TimestampSummaryObject extends AbstractSummaryObject {
    private Timestamp timestamp;

    public TimestampSummaryObject(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Timestamp getTimestamp() {
        return timestamp;
    }

    @Override
    public Object getObject() {
        return timestamp;
    }
}
