/*
 * Result that is also an iterator over rows, each a list of detail cells, with row, column and
 * total-row counts and paging flags.
 */
package com.solberix.foundation.api.structure.result;

import java.util.Iterator;
import java.util.List;

public interface BIDetailResult extends Iterator<List<BIDetailCell>>, BIResult{

    int rowSize();
    int columnSize();
    boolean hasNextPage();
    boolean hasPreviousPage();
    int totalRowSize();
}
