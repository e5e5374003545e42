/*
 * Names a missing table and flags whether it is present but broken instead; the two factories
 * differ only in that flag, and equality covers both name and flag.
 */
package com.solberix.burger.api.bean.configuration.table.grammar;

import java.io.Serializable;
import java.util.Objects;

/**
 * A table an operator uses that is gone, or that is there but broken itself (redMark).
 */
public class MissTableInfo implements Serializable {

    private String tableName;
    private boolean redMark;

    /**
     * Leaves redMark at its default of false, so the entry reads as a table that is gone.
     */
    public static MissTableInfo createMiss(String tableName) {
        MissTableInfo info = new MissTableInfo();
        info.tableName = tableName;
        return info;
    }

    /**
     * Reuses createMiss so both kinds are built the same way; createRedMark("t") and
     * createMiss("t") are not equal because redMark differs.
     */
    public static MissTableInfo createRedMark(String tableName) {
        MissTableInfo info = createMiss(tableName);
        info.redMark = true;
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public boolean isRedMark() {
        return redMark;
    }

    public void setRedMark(boolean redMark) {
        this.redMark = redMark;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MissTableInfo that = (MissTableInfo) o;
        return Objects.equals(tableName, that.tableName)
                && redMark == that.redMark;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tableName, redMark);
    }
}
