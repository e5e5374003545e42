package com.solberix.burger.impl.helper;

import com.solberix.burger.api.bean.configuration.table.page.ConfPageInfo;
import com.solberix.burger.api.response.configuration.table.SimplePageInfoBean;
import com.solberix.foundation.api.structure.result.BIDetailResult;

/**
 * Builds the page info of a detail result.
 */
public class SimplePageInfoBeanHelper {

    /**
     * Size and index come from the requested page (a missing request counts as "all rows"), the
     * row counts and neighbour pages from the result.
     */
    public static SimplePageInfoBean parsePageInfo(BIDetailResult result, ConfPageInfo confPageInfo) {
        SimplePageInfoBean pageInfo = new SimplePageInfoBean();
        // Without a request, size and index stay 0.
        if (null != confPageInfo) {
            pageInfo.setPageSize(confPageInfo.getPageSize());
            pageInfo.setPageIndex(confPageInfo.getPageIndex());
        }
        // Without a result, counts stay 0 and both flags false, so a null result reads as an empty
        // page with no neighbours.
        if (null != result) {
            pageInfo.setRowSize(result.rowSize());
            pageInfo.setTotalRowSize(result.totalRowSize());
            pageInfo.setHasNext(result.hasNextPage());
            pageInfo.setHasPrevious(result.hasPreviousPage());
        }
        return pageInfo;
    }
}
