/*
 * Describes a column that aggregates one field over all rows with a BasicAggregateFunction, tagged
 * SUM_IN_ALL. Field name and function are fixed at construction and jointly decide equality,
 * hashing and the text form.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.fr.stable.AssistUtils;

public class SumInAllColumnInfo implements ColumnInfo {
    private String fieldName;
    /**
     * The aggregate to apply; the tag stays SUM_IN_ALL whichever function this holds.
     */
    private BasicAggregateFunction function;

    public SumInAllColumnInfo(String fieldName, BasicAggregateFunction function) {
        this.fieldName = fieldName;
        this.function = function;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.SUM_IN_ALL;
    }

    public String getFieldName() {
        return fieldName;
    }

    public BasicAggregateFunction getFunction() {
        return function;
    }

    @Override
    public boolean equals(Object obj) {
        // Field name and function must both match; an object of any other class never matches.
        return obj instanceof SumInAllColumnInfo &&
            AssistUtils.equals(fieldName, ((SumInAllColumnInfo) obj).fieldName) &&
            AssistUtils.equals(function, ((SumInAllColumnInfo) obj).function);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects hash alike.
        return AssistUtils.hashCode(fieldName, function);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        // Gives text such as {"fieldName":"amount","function":...}, the function printed by its
        // own toString.
        sb.append("\"fieldName\":\"").append(fieldName).append('\"');
        sb.append(",\"function\":").append(function);
        sb.append('}');
        return sb.toString();
    }
}
