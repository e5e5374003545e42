/*
 * Reports a locked table by its name and the name of whoever holds the lock, compared and hashed
 * by both strings.
 */
package com.solberix.burger.api.bean.exception;

import java.io.Serializable;
import java.util.Objects;

/**
 * Tells which table is locked and by whom.
 */
public class TableLockedDetailErrorMsgBean implements Serializable {

    private String tableName;
    private String lockedBy;

    /**
     * Leaves both fields null for filling through the setters; either way equals treats two null
     * fields as matching.
     */
    public TableLockedDetailErrorMsgBean() {
    }

    /**
     * Stores both names as given without checks, so null is allowed for either.
     */
    public TableLockedDetailErrorMsgBean(String tableName, String lockedBy) {
        this.tableName = tableName;
        this.lockedBy = lockedBy;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TableLockedDetailErrorMsgBean that = (TableLockedDetailErrorMsgBean) o;
        return Objects.equals(tableName, that.tableName)
                && Objects.equals(lockedBy, that.lockedBy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tableName, lockedBy);
    }
}
