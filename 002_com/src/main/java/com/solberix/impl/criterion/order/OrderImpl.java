/*
 * Pairs a projection with an order type to describe one sort key. An OrderVisitor handles it by
 * receiving this object in visit. Equality and hashing use both fields, and toString writes them
 * as a JSON-like object.
 */
package com.solberix.impl.criterion.order;

import com.solberix.api.criterion.order.Order;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.criterion.order.OrderVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.AssistUtils;

public class OrderImpl implements Order {

    private Projection projection;
    private OrderType orderType;

    public OrderImpl(Projection projection, OrderType orderType) {
        this.projection = projection;
        this.orderType = orderType;
    }

    @Override
    public OrderType getType() {
        return orderType;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    @Override
    public <T> T accept(OrderVisitor<T> visitor) {
        // The visitor chooses its handling from the static type OrderImpl, and its result is
        // returned unchanged.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OrderImpl
                && AssistUtils.equals(projection, ((OrderImpl) o).projection)
                && AssistUtils.equals(orderType, ((OrderImpl) o).orderType);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection, orderType);
    }

    @Override
    public String toString(){
        StringBuilder sb=new StringBuilder("{");
        // Values are appended without quotes, so the output is JSON-like only when the nested
        // toString results are themselves JSON-like.
        sb.append("\"projection\":").append(projection);
        sb.append(",\"orderType\":").append(orderType);
        sb.append('}');
        return sb.toString();
    }
}
