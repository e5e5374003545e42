/*
 * Describes an add-column ETL step as a name, the new column's name and type, and a ColumnInfo
 * whose add-column type chooses the computation. acceptAddType turns that type into a call on the
 * matching ETLAddColumnVisitor method, so each visitor supplies one result per kind of added
 * column. The constructor sets every field and there are no setters. equals and hashCode cover all
 * four fields, so two operators built from equal inputs compare equal and hash alike.
 */
package com.solberix.impl.operator;

import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.addcolumn.ColumnInfo;
import com.solberix.api.operator.addcolumn.ETLAddColumnVisitor;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

public class ETLAddColumnOperator implements ETLOperator {
    private String name;
    private String addColName;
    private Type addColType;
    /**
     * acceptAddType reads this on every call, so it must be non-null by then, and getAddColumnType
     * must not return null because a switch on a null enum throws NullPointerException.
     */
    private ColumnInfo columnInfo;

    public ETLAddColumnOperator(String name, String addColName, Type addColType, ColumnInfo columnInfo) {
        this.name = name;
        this.addColName = addColName;
        this.addColType = addColType;
        this.columnInfo = columnInfo;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.ADD_COLUMN;
    }

    /**
     * Maps each of the eleven listed add-column types to exactly one visitor method; for example
     * RANK_IN_GROUP calls visitRankInGroup and returns whatever that method returns.
     */
    public <T> T acceptAddType(ETLAddColumnVisitor<T> visitor) {

        switch (columnInfo.getAddColumnType()) {
            case EXPRESSION:
                return visitor.visitAddExpression();
            case TIME:
                return visitor.visitTime();
            case CURRENT_TIME_DIFF:
                return visitor.visitCurrentTimeDiff();
            case TIME_DIFF:
                return visitor.visitTimeDiff();
            case CUSTOM_GROUP:
                return visitor.visitCustomGroup();
            case RANK_IN_ALL:
                return visitor.visitRankInAll();
            case RANK_IN_GROUP:
                return visitor.visitRankInGroup();
            case SUM_IN_ALL:
                return visitor.visitSumInAll();
            case SUM_IN_GROUP:
                return visitor.visitSumInGroup();
            case CUMULATIVE_IN_ALL:
                return visitor.visitCumulativeInAll();
            case CUMULATIVE_IN_GROUP:
                return visitor.visitCumulativeInGroup();
            // Any type without a case, including constants added to the enum later, yields null
            // rather than an exception, so callers must check for null.
            default:
                return null;
        }
    }

    public ColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public String getAddColName() {
        return addColName;
    }

    public Type getAddColType() {
        return addColType;
    }

    public boolean equals(Object o) {
        return o instanceof ETLAddColumnOperator
                && AssistUtils.equals(name, ((ETLAddColumnOperator) o).name)
                && AssistUtils.equals(addColName, ((ETLAddColumnOperator) o).addColName)
                && AssistUtils.equals(addColType, ((ETLAddColumnOperator) o).addColType)
                && AssistUtils.equals(columnInfo, ((ETLAddColumnOperator) o).columnInfo);
    }

    public int hashCode() {
        return AssistUtils.hashCode(name, addColName, addColType, columnInfo);
    }

    /**
     * Prints name, addColName and columnInfo but not addColType, so two operators that differ only
     * in column type produce the same text.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"name\":\"").append(name).append('\"');
        sb.append(",\"addColName\":\"").append(addColName).append("\"");
        sb.append(",\"columnInfo\":").append(columnInfo);
        sb.append('}');
        return sb.toString();
    }
}
