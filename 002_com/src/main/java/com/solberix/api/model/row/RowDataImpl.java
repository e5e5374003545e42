/*
 * Holds one row's values in an array plus a separate length bound, and answers null for columns at
 * or past that bound.
 */
package com.solberix.api.model.row;

import com.solberix.utils.CompareUtils;
import com.fr.stable.AssistUtils;

import java.util.Arrays;

public class RowDataImpl implements RowData {
    private Object[] data;
    private int length;

    public RowDataImpl(Object[] data, int length) {
        this.data = data;
        this.length = length;
    }

    @Override
    public Object getData(int col) {
        // With length 4, column 5 returns null instead of indexing the array, matching
        // EmptyRowData.
        return col < length ? data[col] : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof RowDataImpl) {
            RowDataImpl other = (RowDataImpl) o;
            // Equality needs both arrays equal per CompareUtils and equal lengths; hashCode mixes
            // Arrays.hashCode(data) with length.
            return CompareUtils.isEqual(this.data, other.data) && AssistUtils.equals(this.length, other.length);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(Arrays.hashCode(data), length);
    }
}
