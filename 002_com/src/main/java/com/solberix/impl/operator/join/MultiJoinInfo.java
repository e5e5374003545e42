/*
 * Describes a join between two tables: the base (left) table and its key columns, the joined
 * (right) table and its key columns, the JoinType, and the output columns as JoinColumnInfo
 * entries. The constructor sets every field, and only totalColumns can be changed later, through
 * its setter. Equality and hashing cover all six fields and compare arrays element by element.
 */
package com.solberix.impl.operator.join;

import com.solberix.api.criterion.constants.JoinType;

import java.io.Serializable;
import java.util.Arrays;

public class MultiJoinInfo implements Serializable{
    private String[] leftColumns;
    private String[] rightColumns;
    private String leftTable;
    private String rightTable;
    private JoinType joinType;
    private JoinColumnInfo[] totalColumns;

    /**
     * Arrays are stored as given, not copied, so later changes the caller makes to them show
     * through the getters.
     */
    public MultiJoinInfo(String baseTableName, String[] baseColumns,
                         String joinedTableName, String[] joinColumns,
                         JoinType joinType,JoinColumnInfo[] totalColumns) {
        this.leftTable = baseTableName;
        this.leftColumns = baseColumns;
        this.rightTable = joinedTableName;
        this.rightColumns = joinColumns;
        this.joinType = joinType;
        this.totalColumns = totalColumns;
    }

    public String[] getLeftColumns() {
        return leftColumns;
    }

    public String[] getRightColumns() {
        return rightColumns;
    }

    public String getLeftTable() {
        return leftTable;
    }

    public String getRightTable() {
        return rightTable;
    }

    public JoinType getJoinType() {
        return joinType;
    }

    public JoinColumnInfo[] getTotalColumns() {
        return totalColumns;
    }

    @Override

    public String toString() {
        return "JoinInfo{" +
                "leftColumns='" + Arrays.toString(leftColumns) + '\'' +
                ", rightColumns='" + Arrays.toString(rightColumns) + '\'' +
                ", leftTable='" + leftTable + '\'' +
                ", rightTable='" + rightTable + '\'' +
                ", joinType=" + joinType +
                ", totalColumns=" + Arrays.toString(totalColumns) +
                '}';
    }

    @Override

    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, so an instance of a subclass never equals a
        // plain MultiJoinInfo.
        if (o == null || getClass() != o.getClass()) return false;

        MultiJoinInfo joinInfo = (MultiJoinInfo) o;

        if (leftColumns != null ? !Arrays.equals(leftColumns, joinInfo.leftColumns) : joinInfo.leftColumns != null)
            return false;
        if (rightColumns != null ? !Arrays.equals(rightColumns, joinInfo.rightColumns) : joinInfo.rightColumns != null)
            return false;
        if (leftTable != null ? !leftTable.equals(joinInfo.leftTable) : joinInfo.leftTable != null) return false;
        if (rightTable != null ? !rightTable.equals(joinInfo.rightTable) : joinInfo.rightTable != null) return false;
        // Arrays.equals compares totalColumns entry by entry with JoinColumnInfo.equals, so
        // separately built but equal column entries still match.
        if (totalColumns != null ? !Arrays.equals(totalColumns, joinInfo.totalColumns) : joinInfo.totalColumns != null)
            return false;
        // joinType is compared by reference with ==.
        return joinType == joinInfo.joinType;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the fields in declaration order, with 0 for each null field.
        // For example, if only leftTable is set and its hash is h, the result steps through 0, 0,
        // h, 31h and 961h and ends at 29791h.
        int result = leftColumns != null ? Arrays.hashCode(leftColumns) : 0;
        result = 31 * result + (rightColumns != null ? Arrays.hashCode(rightColumns) : 0);
        result = 31 * result + (leftTable != null ? leftTable.hashCode() : 0);
        result = 31 * result + (rightTable != null ? rightTable.hashCode() : 0);
        result = 31 * result + (joinType != null ? joinType.hashCode() : 0);
        result = 31 * result + (totalColumns != null ? Arrays.hashCode(totalColumns) : 0);
        return result;
    }

    public void setTotalColumns(JoinColumnInfo[] totalColumns) {
        this.totalColumns = totalColumns;
    }
}
