/*
 * Holds a row limit and an offset as an immutable pair, equal to another limit with the same two
 * numbers. Example: limit 10 and offset 20 describe rows 21 to 30, counting from 1.
 */
package com.solberix.impl.criterion.limit;

import com.solberix.api.criterion.limit.Limit;
import com.fr.stable.AssistUtils;

/**
 * At most limit rows, starting after offset rows.
 */
public class LimitImpl implements Limit {
    private final int limit;
    private final int offset;

    public LimitImpl(int limit, int offset) {
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LimitImpl
                && limit == ((LimitImpl) o).limit
                && offset == ((LimitImpl) o).offset;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(limit, offset);
    }

    @Override
    public String toString() {
        return "{\"limit\":" + limit + ",\"offset\":" + offset + "}";
    }
}
