/*
 * Detail result that adds one more count, allDataRowSize, to the inherited queries.
 */
package com.solberix.foundation.api.structure.result;

public interface BIDetailWithAllDataRowSizeResult extends BIDetailResult {
    int allDataRowSize();
}
