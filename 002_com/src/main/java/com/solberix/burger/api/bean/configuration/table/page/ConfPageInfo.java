/*
 * Holds a page size and page index as plain ints, equal and hashed alike when both match.
 */
package com.solberix.burger.api.bean.configuration.table.page;

import java.io.Serializable;
import java.util.Objects;

/**
 * Which page of rows to read; a size of 0 or less, or a negative index, reads all rows.
 */
public class ConfPageInfo implements Serializable {

    /**
     * Both fields default to 0 and the setters accept any int, negatives included, with no range
     * check here, so a new object has size 0 until setPageSize is called.
     */
    private int pageSize;
    private int pageIndex;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfPageInfo that = (ConfPageInfo) o;
        return pageSize == that.pageSize
                && pageIndex == that.pageIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pageSize, pageIndex);
    }
}
