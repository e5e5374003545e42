/*
 * Describes one output column of a join, kept in JoinBeanValue.result: ids, a display name, two
 * integer codes and a side flag.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.join;

import java.io.Serializable;
import java.util.Objects;

/**
 * An output column of a join; left tells which side the column comes from.
 */
public class JoinNameItem implements Serializable {

    private String columnId;
    private int fromType;
    /**
     * A new instance holds false until setLeft is called.
     */
    private boolean left;
    private String name;
    private String id;
    private int type;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JoinNameItem that = (JoinNameItem) o;
        // All six fields take part, so a column with left flipped is unequal even when its ids and
        // names match.
        return Objects.equals(columnId, that.columnId)
                && fromType == that.fromType
                && left == that.left
                && Objects.equals(name, that.name)
                && Objects.equals(id, that.id)
                && type == that.type;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, so the two stay consistent; changing any field of
        // an item kept in a hash set or as a map key makes it unfindable.
        return Objects.hash(columnId, fromType, left, name, id, type);
    }
}
