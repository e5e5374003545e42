/*
 * Describes a multi-key sort as two parallel arrays, where position i of each array together forms
 * one key: a column index and its order type. Keys are applied in array order. Instances come from
 * one of three factories: ready-made arrays, an alternating column/order list, or the order list
 * of a criteria object. The size is read from the column array alone, so both arrays must have the
 * same length.
 */
package com.solberix.impl.datamodel.operation.sort;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.datamodel.operation.sort.SortInfo;
import com.solberix.utils.BaseCriteriaUtils;

public class SimpleSortInfo implements SortInfo {

    private int[] sortCols;
    private OrderType[] sortTypes;

    /**
     * The arrays are stored as given, not copied, so later changes by the caller show through this
     * object.
     */
    protected SimpleSortInfo(int[] sortCols, OrderType[] types) {
        this.sortCols = sortCols;
        this.sortTypes = types;
    }

    public static SimpleSortInfo create(int[] sortCols, OrderType[] types) {
        return new SimpleSortInfo(sortCols, types);
    }

    /**
     * Arguments alternate an Integer column and an OrderType; for example create(2, ASC, 0, DESC)
     * yields columns [2, 0] and types [ASC, DESC]. An odd-length list fails on the final pair with
     * ArrayIndexOutOfBoundsException, and a non-Integer column fails the cast.
     */
    public static SimpleSortInfo create(Object... args) {
        int[] sortCols = new int[args.length / 2];
        OrderType[] types = new OrderType[args.length / 2];
        for (int i = 0; i < args.length; i += 2) {
            sortCols[i / 2] = (int) args[i];
            types[i / 2] = (OrderType) args[i + 1];
        }
        return new SimpleSortInfo(sortCols, types);
    }

    public static SimpleSortInfo fromBaseCriteria(BaseCriteria baseCriteria) {
        int size = baseCriteria.getOrders().size();
        int[] sortCols = new int[size];
        OrderType[] types = new OrderType[size];

        for (int i = 0; i < size; i++) {
            Order order = baseCriteria.getOrders().get(i);
            // Each order's projection is turned into a column position, so sort priority follows
            // the order list.
            sortCols[i] = BaseCriteriaUtils.index(order.getProjection(), baseCriteria);
            types[i] = order.getType();
        }
        return new SimpleSortInfo(sortCols, types);
    }

    @Override
    public int getSortSize() {
        return sortCols.length;
    }

    @Override
    public int getSortColumn(int index) {
        return sortCols[index];
    }

    @Override
    public OrderType getOrderType(int index) {
        return sortTypes[index];
    }
}
