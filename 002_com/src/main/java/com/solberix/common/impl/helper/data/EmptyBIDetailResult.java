/*
 * Detail result with no rows, columns or pages, used where there is nothing to show; its row
 * iterator is exhausted from the start.
 */
package com.solberix.common.impl.helper.data;

import com.solberix.foundation.api.structure.result.BIDetailCell;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.foundation.api.structure.result.BIResult;
import com.fr.stable.AssistUtils;

import java.util.Collections;
import java.util.List;

public class EmptyBIDetailResult implements BIDetailResult {

    @Override
    public int rowSize() {
        return 0;
    }

    @Override
    public int columnSize() {
        return 0;
    }

    @Override
    public boolean hasNextPage() {
        return false;
    }

    @Override
    public boolean hasPreviousPage() {
        return false;
    }

    @Override
    public int totalRowSize() {
        return 0;
    }

    @Override
    public BIResult.ResultType getResultType() {
        return BIResult.ResultType.DETAIL;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public List<BIDetailCell> next() {
        // Returns an empty list instead of failing, so a call made without checking hasNext still
        // yields no cells.
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object o) {
        // Instances carry no state, so any two are equal, and hashCode depends only on the class
        // to stay consistent with that equality.
        return o instanceof EmptyBIDetailResult;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(getClass());
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
