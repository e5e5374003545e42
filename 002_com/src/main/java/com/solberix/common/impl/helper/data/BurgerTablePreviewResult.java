/*
 * Wraps one page of a DataModel as a detail result that callers read row by row. pageDataModel
 * normalises the configured page settings through DataPageUtils, asks DetailPageBuilder for that
 * page, and keeps the page numbers so the paging flags can be answered against the total row
 * count. A cursor shared by hasNext and next walks the page's rows from zero, and each row comes
 * back as a list of cells, one per column.
 */
package com.solberix.common.impl.helper.data;

import com.solberix.api.bicriteria.page.DetailPageBuilder;
import com.solberix.api.model.DataModel;
import com.solberix.burger.api.bean.configuration.table.page.ConfPageInfo;
import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.foundation.api.structure.result.BIDetailCell;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.foundation.api.structure.result.BIResult;
import com.solberix.impl.bicriteria.page.DetailDataModel;
import com.solberix.impl.bicriteria.page.DetailPageInfo;
import com.solberix.utils.ValueTransformUtils;

import java.util.ArrayList;
import java.util.List;

public class BurgerTablePreviewResult implements BIDetailResult {
    private DetailDataModel dataModel;
    private int pageIndex;
    private int pageSize;
    /**
     * Index of the next row that next() reads; it only moves forward, so a result can be iterated
     * once.
     */
    private int cursor = 0;

    BurgerTablePreviewResult(DetailDataModel dataModel, int pageIndex, int pageSize) {
        this.dataModel = dataModel;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public static BurgerTablePreviewResult pageDataModel(DataModel dataModel, ConfPageInfo confPageInfo) {
        final DataPageUtils.PageInfo pageInfo = DataPageUtils.parseConfPageInfo(confPageInfo);
        DetailDataModel detailDataModel = new DetailPageBuilder(new DetailPageInfo(pageInfo.getPageSize(), pageInfo.getPageIndex())).getPage(dataModel);
        return new BurgerTablePreviewResult(detailDataModel, pageInfo.getPageIndex(), pageInfo.getPageSize());
    }

    @Override
    public int rowSize() {
        return null == dataModel ? 0 : dataModel.getRowSize();
    }

    @Override
    public int columnSize() {
        return null == dataModel ? 0 : dataModel.getColumnSize();
    }

    @Override
    public boolean hasNextPage() {
        // DataPageUtils marks "no paging" as index -1 with size Integer.MAX_VALUE, so that case
        // reports no further page before anything is multiplied. Example: index 2, size 10, 25
        // total rows gives 20 < 25, so another page exists.
        if (pageIndex <= 0 || pageSize <= 0) {
            return false;
        }
        return pageSize * pageIndex < totalRowSize();
    }

    @Override
    public boolean hasPreviousPage() {
        return pageIndex > 1;
    }

    @Override
    public int totalRowSize() {
        return null == dataModel ? 0 : dataModel.getTotalRow();
    }

    @Override
    public BIResult.ResultType getResultType() {
        return BIResult.ResultType.DETAIL;
    }

    @Override
    public boolean hasNext() {
        return cursor < rowSize();
    }

    @Override
    public List<BIDetailCell> next() {
        List<BIDetailCell> biDetailCells = new ArrayList<>();
        // Reads row cursor across every column of the page model, then advances the cursor so the
        // following call returns the next row.
        for (int i = 0; i < dataModel.getColumnSize(); i++) {
            biDetailCells.add(new EngineTablePreviewCell(ValueTransformUtils.getDataValueFromObject(DataTransformUtils.getNoNaNData(dataModel.getObject(cursor, i)))));
        }
        cursor++;
        return biDetailCells;
    }

    /**
     * Holds one converted cell value and hands it back unchanged.
     */
    private static class EngineTablePreviewCell implements BIDetailCell {
        private Object object;

        EngineTablePreviewCell(Object object) {
            this.object = object;
        }

        @Override
        public Object getData() {
            return object;
        }
    }
}
