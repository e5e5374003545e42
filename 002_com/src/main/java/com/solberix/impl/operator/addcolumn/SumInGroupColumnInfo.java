/*
 * Describes a column that aggregates one field within groups set by a list of grouping fields,
 * using a BasicAggregateFunction, and tagged SUM_IN_GROUP. All three values come in through the
 * constructor, with no setters. Equality, hashing and toString each cover all three.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.fr.stable.AssistUtils;

import java.util.List;

public class SumInGroupColumnInfo implements ColumnInfo {
    private String fieldName;
    /**
     * The caller's list itself, so later changes to that list alter this object's equality and
     * hash.
     */
    private List<String> groupFields;
    /**
     * The aggregate to apply; the tag stays SUM_IN_GROUP whichever function this holds.
     */
    private BasicAggregateFunction function;

    public SumInGroupColumnInfo(String fieldName, List<String> groupFields, BasicAggregateFunction function) {
        this.fieldName = fieldName;
        this.groupFields = groupFields;
        this.function = function;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.SUM_IN_GROUP;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<String> getGroupFields() {
        return groupFields;
    }

    public BasicAggregateFunction getFunction() {
        return function;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks name, function, then group fields; hashCode lists the same three in another
        // order, so equal objects still hash alike.
        return obj instanceof SumInGroupColumnInfo &&
            AssistUtils.equals(fieldName, ((SumInGroupColumnInfo) obj).fieldName) &&
            AssistUtils.equals(function, ((SumInGroupColumnInfo) obj).function) &&
            AssistUtils.equals(groupFields, ((SumInGroupColumnInfo) obj).groupFields);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldName, groupFields, function);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        // Gives text such as {"fieldName":"amount","groupFields":[region, year],"function":...}.
        sb.append("\"fieldName\":\"").append(fieldName).append('\"');
        sb.append(",\"groupFields\":").append(groupFields);
        sb.append(",\"function\":").append(function);
        sb.append('}');
        return sb.toString();
    }
}
