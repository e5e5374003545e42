/*
 * Exposes an indexed list of sort keys, each pairing a column with an OrderType.
 */
package com.solberix.api.datamodel.operation.sort;

import com.solberix.api.criterion.order.OrderType;

public interface SortInfo {
    int getSortSize();

    int getSortColumn(int i);

    OrderType getOrderType(int i);
}
