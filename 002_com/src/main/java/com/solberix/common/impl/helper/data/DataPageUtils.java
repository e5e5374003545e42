/*
 * Turns raw page settings into a page size and a one-based page index, with one marker pair
 * meaning "return everything".
 */
package com.solberix.common.impl.helper.data;

import com.solberix.burger.api.bean.configuration.table.page.ConfPageInfo;

class DataPageUtils {
    static PageInfo parseConfPageInfo(ConfPageInfo confPageInfo) {
        // A null config is replaced by a default ConfPageInfo, whose getters then supply the
        // values.
        if (null == confPageInfo) {
            confPageInfo = new ConfPageInfo();
        }
        ConfPageInfo finalConfPageInfo = confPageInfo;
        return parseConfPageInfo(finalConfPageInfo.getPageSize(), finalConfPageInfo.getPageIndex());
    }

    static PageInfo parseConfPageInfo(int originSize, int originIndex) {
        int pageSize;
        int pageIndex;
        // A non-positive size or a negative index disables paging: size becomes Integer.MAX_VALUE
        // and index -1, which callers test for. Example: (0, 3) gives (MAX_VALUE, -1), while (10,
        // 0) gives (10, 1), so index 0 means the first page.
        if (originSize <= 0 || originIndex < 0) {
            pageSize = Integer.MAX_VALUE;
            pageIndex = -1;
        } else {
            pageSize = originSize;
            if (originIndex == 0) {
                pageIndex = 1;
            } else {
                pageIndex = originIndex;
            }
        }
        return new PageInfo(pageSize, pageIndex);
    }

    static class PageInfo {
        private int pageSize;
        private int pageIndex;

        public PageInfo(int pageSize, int pageIndex) {
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageIndex() {
            return pageIndex;
        }
    }
}
