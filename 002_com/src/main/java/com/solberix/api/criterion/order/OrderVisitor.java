/*
 * Visitor over orders, with OrderImpl as the one concrete order it dispatches.
 */
package com.solberix.api.criterion.order;

import com.solberix.impl.criterion.order.OrderImpl;

public interface OrderVisitor<T> {
    T visit(OrderImpl orderImpl);
}
