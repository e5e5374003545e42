/*
 * Holds the name of a sorting step and its orders and reports its type as ORDER; this class does
 * no sorting itself. Equality and hash code use the name and the order list.
 */
package com.solberix.impl.operator;

import com.solberix.api.criterion.order.Order;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ETL step that sorts the rows by the given orders, the first order first.
 */
public class ETLOrderOperator implements ETLOperator {
    private String name;
    private List<Order> orders;

    public ETLOrderOperator(String name, Order... orders) {
        this.name = name;
        // The varargs keep their order in the list, which is the order they apply in; a null array
        // gives an empty list, and the copy cuts the link to the caller's array.
        this.orders = orders == null ? new ArrayList<Order>() : new ArrayList<Order>(Arrays.asList(orders));
    }

    public List<Order> getOrders() {
        return orders;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.ORDER;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLOrderOperator
                && AssistUtils.equals(name, ((ETLOrderOperator) o).name)
                && AssistUtils.equals(orders, ((ETLOrderOperator) o).orders);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, orders);
    }
}
