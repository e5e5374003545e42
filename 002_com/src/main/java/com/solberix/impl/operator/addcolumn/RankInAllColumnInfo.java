/*
 * Describes a column that ranks every row by one field in a given OrderType, tagged RANK_IN_ALL.
 * The two values are fixed at construction and jointly decide equality, hashing and the text form.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.fr.stable.AssistUtils;

public class RankInAllColumnInfo implements ColumnInfo {
    private String field;
    private OrderType orderType;

    public RankInAllColumnInfo(String field, OrderType orderType) {
        this.field = field;
        this.orderType = orderType;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.RANK_IN_ALL;
    }

    public String getField() {
        return field;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    @Override
    public boolean equals(Object obj) {
        // Field name and order type must both match; an object of any other class never matches.
        return obj instanceof RankInAllColumnInfo &&
            AssistUtils.equals(field, ((RankInAllColumnInfo) obj).field) &&
            AssistUtils.equals(orderType, ((RankInAllColumnInfo) obj).orderType);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return AssistUtils.hashCode(field, orderType);
    }

    @Override
    public String toString() {
        // Gives text such as {"field":"score","orderType":...}, the order type printed by its own
        // toString and not quoted.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"field\":\"").append(field).append('\"');
        sb.append(",\"orderType\":").append(orderType);
        sb.append('}');
        return sb.toString();
    }
}
