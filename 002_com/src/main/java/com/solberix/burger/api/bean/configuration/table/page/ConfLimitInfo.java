/*
 * Bundles a row cap with optional paging settings as a plain value object, compared and hashed by
 * both fields.
 */
package com.solberix.burger.api.bean.configuration.table.page;

import java.io.Serializable;
import java.util.Objects;

/**
 * At most rowCount rows, paged by confPageInfo.
 */
public class ConfLimitInfo implements Serializable {

    /**
     * Defaults to 0 when never set, and nothing here checks its range, so how zero or a negative
     * cap is handled rests with the code that reads it.
     */
    private int rowCount;
    /**
     * May be null; equals compares it through Objects, and two non-null page infos match when size
     * and index both match.
     */
    private ConfPageInfo confPageInfo;

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public ConfPageInfo getConfPageInfo() {
        return confPageInfo;
    }

    public void setConfPageInfo(ConfPageInfo confPageInfo) {
        this.confPageInfo = confPageInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfLimitInfo that = (ConfLimitInfo) o;
        return rowCount == that.rowCount
                && Objects.equals(confPageInfo, that.confPageInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rowCount, confPageInfo);
    }
}
