/*
 * Factory that returns a new AfterCommit event on each call.
 */
package com.solberix.event;

public class TableEventCreator {
    public static TableEvent.AfterCommit createAfterCommit() {
        return new TableEvent.AfterCommit();
    }
}
