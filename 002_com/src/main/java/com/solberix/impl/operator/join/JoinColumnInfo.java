/*
 * Holds one output column of a join: the name it gets in the joined result, the source column it
 * comes from, which side it came from, and its Type. Instances are mutable through setters, and
 * they are compared and hashed on all four fields together.
 */
package com.solberix.impl.operator.join;

import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

import java.io.Serializable;

public class JoinColumnInfo implements Serializable {
    private String joinedColumn;
    private String originColumn;
    private Boolean left;
    private Type type;

    public JoinColumnInfo(String joinedColumn, String originColumn, Boolean left, Type type) {
        this.joinedColumn = joinedColumn;
        this.originColumn = originColumn;
        this.left = left;
        this.type = type;
    }

    public String getJoinedColumn() {
        return joinedColumn;
    }

    public void setJoinedColumn(String joinedColumn) {
        this.joinedColumn = joinedColumn;
    }

    public String getOriginColumn() {
        return originColumn;
    }

    public void setOriginColumn(String originColumn) {
        this.originColumn = originColumn;
    }

    public void setLeft(Boolean left) {
        this.left = left;
    }

    /**
     * left is a Boolean that is unboxed here, so it must be set to a non-null value before this is
     * called, or unboxing throws NullPointerException.
     */
    public boolean isLeft() {
        return left;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof JoinColumnInfo
                && AssistUtils.equals(this.joinedColumn, ((JoinColumnInfo) obj).joinedColumn)
                && AssistUtils.equals(this.originColumn, ((JoinColumnInfo) obj).originColumn)
                && AssistUtils.equals(this.left, ((JoinColumnInfo) obj).left)
                && AssistUtils.equals(this.type, ((JoinColumnInfo) obj).type);
    }

    /**
     * Built from the same four fields that equals compares, so equal instances get the same hash.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(joinedColumn, originColumn, left, type);
    }
}
