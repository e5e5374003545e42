package com.solberix.impl.bicriteria.page;

import com.solberix.api.bicriteria.page.PageInfo;
import com.fr.stable.AssistUtils;

/**
 * The page of a detail result: pageSize rows from page pageIndex (1-based) on.
 */
public class DetailPageInfo implements PageInfo {
    private final int pageSize;
    private final int pageIndex;

    public DetailPageInfo(int pageSize, int pageIndex) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Whether the whole result is wanted rather than one page.
     */
    public boolean isAll() {
        // A zero or negative value in either field means the whole result. For example, (20, 0)
        // and (0, 3) both ask for all rows.
        return pageIndex <= 0 || pageSize <= 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DetailPageInfo
                && pageSize == ((DetailPageInfo) o).pageSize
                && pageIndex == ((DetailPageInfo) o).pageIndex;
    }

    @Override
    public int hashCode() {
        // Hashed from the same two ints that equals compares.
        return AssistUtils.hashCode(pageSize, pageIndex);
    }
}
