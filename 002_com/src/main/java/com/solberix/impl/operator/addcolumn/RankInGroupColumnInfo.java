/*
 * Describes a column that ranks rows by one field within groups made by a list of grouping fields,
 * in a given OrderType, tagged RANK_IN_GROUP. All three values come in through the constructor and
 * have no setters. Equality, hashing and toString each cover all three.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.fr.stable.AssistUtils;

import java.util.List;

public class RankInGroupColumnInfo implements ColumnInfo {
    private String fieldName;
    /**
     * The caller's list itself, not a copy, so later changes to it alter equality and hash.
     */
    private List<String> groupFields;
    private OrderType orderType;

    public RankInGroupColumnInfo(String fieldName, List<String> groupFields, OrderType orderType) {
        this.fieldName = fieldName;
        this.groupFields = groupFields;
        this.orderType = orderType;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.RANK_IN_GROUP;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<String> getGroupFields() {
        return groupFields;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks name, order type, then group fields. This order differs from the argument order
        // in hashCode, but both use the same three fields, so equal objects still hash alike.
        return obj instanceof RankInGroupColumnInfo &&
            AssistUtils.equals(fieldName, ((RankInGroupColumnInfo) obj).fieldName) &&
            AssistUtils.equals(orderType, ((RankInGroupColumnInfo) obj).orderType) &&
            AssistUtils.equals(groupFields, ((RankInGroupColumnInfo) obj).groupFields);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldName, groupFields, orderType);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        // Gives text such as {"fieldName":"score","groupFields":[region],"orderType":...}.
        sb.append("\"fieldName\":\"").append(fieldName).append('\"');
        sb.append(",\"groupFields\":").append(groupFields);
        sb.append(",\"orderType\":").append(orderType);
        sb.append('}');
        return sb.toString();
    }
}
