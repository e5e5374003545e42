/*
 * Builds a list of strings from the first column of a DataModel, either whole or one page of it,
 * plus a flag saying whether more rows follow. The constructors normalise paging through
 * DataPageUtils, so the one-argument form (index -1, size 0) fetches all rows and the two-argument
 * form uses pages of 100. getResult works out the row range, and getValue formats each cell after
 * passing it through getNoNaNData.
 */
package com.solberix.common.impl.helper.data;

import com.solberix.api.model.DataModel;
import com.solberix.common.api.helper.DataTransformUtils;
import com.solberix.foundation.api.structure.result.StringControlResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringControlResultBuilder {
    private DataModel dataModel;
    private int pageIndex;
    private int pageSize;

    public StringControlResultBuilder(DataModel dataModel, int pageIndex, int pageSize) {
        this.dataModel = dataModel;
        final DataPageUtils.PageInfo pageInfo = DataPageUtils.parseConfPageInfo(pageSize, pageIndex);
        this.pageIndex = pageInfo.getPageIndex();
        this.pageSize = pageInfo.getPageSize();
    }

    public StringControlResultBuilder(DataModel dataModel, int pageIndex) {
        this(dataModel, pageIndex, 100);
    }

    public StringControlResultBuilder(DataModel dataModel) {
        this(dataModel, -1, 0);
    }

    public StringControlResult getResult() {
        // A missing model, or one with no rows or no columns, gives an empty list with hasNext
        // false.
        if (null == dataModel || dataModel.getRowSize() == 0 || dataModel.getColumnSize() == 0) {
            return createStringControlResult(Collections.emptyList(), false);
        }
        if (pageIndex < 0) {//全量获取
            return createStringControlResult(getValue(0, dataModel.getRowSize()), false);
        }
        int totalSize = dataModel.getRowSize();
        int pageTotalSize = pageIndex * pageSize;
        boolean hasNext = false;
        int rowSize;
        // Example with 25 rows and size 10: page 3 has pageTotalSize 30 >= 25, so it reads 25 - 20
        // = 5 rows from offset 20 with hasNext false; page 2 has 20 < 25, so it reads 10 rows from
        // offset 10 with hasNext true. A page past the end gives a negative rowSize, so getValue
        // returns an empty list.
        if (totalSize <= pageTotalSize) {
            rowSize = totalSize - (pageTotalSize - pageSize);
        } else {
            rowSize = pageSize;
            hasNext = true;
        }
        return createStringControlResult(getValue(pageTotalSize - pageSize, rowSize), hasNext);
    }

    private StringControlResult createStringControlResult(List<String> value, boolean hasNext) {
        StringControlResult stringControlResult = new StringControlResult();
        stringControlResult.setHasNext(hasNext);
        stringControlResult.setValue(value);
        return stringControlResult;
    }

    /**
     * Reads rows offset to offset + rowSize - 1 from column 0 only; any other columns are ignored.
     */
    private List<String> getValue(int offset, int rowSize) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rowSize; i++) {
            values.add(DataTransformUtils.formatData(DataTransformUtils.getNoNaNData(dataModel.getObject(i + offset, 0))));
        }
        return values;
    }
}
