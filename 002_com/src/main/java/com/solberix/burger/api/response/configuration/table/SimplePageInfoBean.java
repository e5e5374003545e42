/*
 * Carries the paging state of one page of table rows. SimplePageInfoBeanHelper.parsePageInfo fills
 * it: page size and index from the requested page, row counts and the next and previous flags from
 * the detail result; anything it is not given keeps its default of zero or false.
 */
package com.solberix.burger.api.response.configuration.table;

import java.io.Serializable;
import java.util.Objects;

/**
 * The page of rows returned: its size and index, the rows on it, all rows, and whether there are
 * pages before and after it.
 */
public class SimplePageInfoBean implements Serializable {

    /**
     * Stays 0, as does the page index, when no page was requested.
     */
    private int pageSize;
    private int pageIndex;
    private int rowSize;
    private int totalRowSize;
    private boolean hasNext;
    private boolean hasPrevious;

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

    public int getRowSize() {
        return rowSize;
    }

    public void setRowSize(int rowSize) {
        this.rowSize = rowSize;
    }

    public int getTotalRowSize() {
        return totalRowSize;
    }

    public void setTotalRowSize(int totalRowSize) {
        this.totalRowSize = totalRowSize;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isHasPrevious() {
        return hasPrevious;
    }

    public void setHasPrevious(boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
    }

    /**
     * Compares all six values, so two pages that differ only in one flag, for example hasNext, are
     * unequal; the class check also keeps a subclass instance from matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimplePageInfoBean that = (SimplePageInfoBean) o;
        return pageSize == that.pageSize
                && pageIndex == that.pageIndex
                && rowSize == that.rowSize
                && totalRowSize == that.totalRowSize
                && hasNext == that.hasNext
                && hasPrevious == that.hasPrevious;
    }

    /**
     * Hashes the same six values that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pageSize, pageIndex, rowSize, totalRowSize, hasNext, hasPrevious);
    }
}
