/*
 * A sort criterion that pairs a direction with the projection being sorted on, and can be
 * dispatched to an OrderVisitor.
 */
package com.solberix.api.criterion.order;

import com.solberix.api.criterion.Immutable;
import com.solberix.api.criterion.projection.Projection;

import java.io.Serializable;

/**
 * 排序
 *
 */
public interface Order extends Serializable,Immutable {

    OrderType getType();

    Projection getProjection();

    <T> T accept(OrderVisitor<T> visitor);

}
