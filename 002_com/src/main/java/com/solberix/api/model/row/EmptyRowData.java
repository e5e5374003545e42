/*
 * Row with no values: every column reads null, and all instances compare equal with one shared
 * hash.
 */
package com.solberix.api.model.row;

public class EmptyRowData implements RowData {
    @Override
    public Object getData(int col) {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EmptyRowData;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
