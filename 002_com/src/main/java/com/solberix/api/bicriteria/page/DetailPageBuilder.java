package com.solberix.api.bicriteria.page;

import com.solberix.api.model.DataModel;
import com.solberix.impl.bicriteria.page.DetailDataModel;
import com.solberix.impl.bicriteria.page.DetailPageInfo;
import com.solberix.impl.datamodel.LimitDataModel;

/**
 * Cuts the page that the page info asks for out of a detail result.
 */
public class DetailPageBuilder {
    private final DetailPageInfo pageInfo;

    public DetailPageBuilder(DetailPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Rows (pageIndex - 1) * pageSize up to pageIndex * pageSize of the model (fewer on the last
     * page, none past it); all rows when the page info asks for everything.
     */
    public DetailDataModel getPage(DataModel dataModel) {
        int total = dataModel.getRowSize();
        if (pageInfo == null || pageInfo.isAll()) {
            return new DetailDataModel(dataModel, total);
        }
        // Computed as long so that a large index times the page size cannot overflow int; page 3
        // of 20 rows starts at row 40.
        long offset = (long) (pageInfo.getPageIndex() - 1) * pageInfo.getPageSize();
        // Clamped to total, so a page past the end starts at total and gets size 0.
        int start = (int) Math.min(offset, total);
        // With 45 rows, page 3 of 20 gives start 40 and size 5.
        int size = Math.min(pageInfo.getPageSize(), total - start);
        return new DetailDataModel(LimitDataModel.create(dataModel, size, start), total);
    }
}
