/*
 * Callback for breakTraversal; count() caps how many rows are visited.
 */
package com.solberix.base.gvi;

public interface RowBreakAction {
    int count();

    void actionPerform(int row);
}
