/*
 * Callback that receives each row number during a full traversal.
 */
package com.solberix.base.gvi;

public interface RowTraversalAction {
    void actionPerform(int row);
}
