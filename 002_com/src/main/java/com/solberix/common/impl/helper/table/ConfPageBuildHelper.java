package com.solberix.common.impl.helper.table;

import com.solberix.burger.api.bean.configuration.table.page.ConfLimitInfo;
import com.solberix.burger.api.bean.configuration.table.page.ConfPageInfo;

/**
 * Builds the page and limit settings of table previews.
 */
public class ConfPageBuildHelper {
    /**
     * Rows on the first page of a preview.
     */
    public static final int DEFAULT_PAGE_SIZE = 100;

    /**
     * The first page of DEFAULT_PAGE_SIZE rows.
     */
    public static ConfPageInfo createDefaultPageInfo() {
        ConfPageInfo pageInfo = new ConfPageInfo();
        pageInfo.setPageSize(DEFAULT_PAGE_SIZE);
        // Page indexes count from 1.
        pageInfo.setPageIndex(1);
        return pageInfo;
    }

    /**
     * At most rowCount rows, not paged.
     */
    public static ConfLimitInfo createSimpleLimitInfo(int rowCount) {
        ConfLimitInfo limitInfo = new ConfLimitInfo();
        // rowCount is stored as given, without a range check.
        limitInfo.setRowCount(rowCount);
        // A new ConfPageInfo with its own defaults rather than null.
        limitInfo.setConfPageInfo(new ConfPageInfo());
        return limitInfo;
    }
}
