/*
 * Reads one row's value by column index.
 */
package com.solberix.api.model.row;

public interface RowData {
    Object getData(int col);
}
