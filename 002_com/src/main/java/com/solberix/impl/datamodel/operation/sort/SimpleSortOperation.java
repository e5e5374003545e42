/*
 * Sorts a data model's rows without moving any data. A boxed array of row positions is sorted by a
 * comparator that reads cell values through the model, then unboxed and handed to
 * RowOffsetDataModel together with the original model. The sorted positions become the view's row
 * order.
 */
package com.solberix.impl.datamodel.operation.sort;

import com.solberix.api.criterion.order.OrderType;
import com.solberix.api.datamodel.operation.sort.SortInfo;
import com.solberix.api.datamodel.operation.sort.SortOperation;
import com.solberix.api.model.DataModel;
import com.solberix.impl.datamodel.RowOffsetDataModel;
import com.solberix.utils.CommonUtils;

import java.util.Arrays;
import java.util.Comparator;

public class SimpleSortOperation implements SortOperation {

    @Override
    public DataModel sort(DataModel dataModel, SortInfo sortInfo) {
        Integer[] indexArray = CommonUtils.initIndexArray(dataModel.getRowSize());
        sortWithIndexs(dataModel, sortInfo, indexArray);
        int[] offset = CommonUtils.toPrimitive(indexArray);
        return RowOffsetDataModel.create(dataModel, offset);
    }

    /**
     * The comparator walks the sort keys in priority order and compares the two rows' values in
     * each key column. The first non-zero result decides, negated for any type other than ASC. For
     * example, with keys (col 1 ASC, col 0 DESC), rows equal in col 1 and comparing +1 in col 0
     * return -1. Rows equal on every key return 0.
     */
    public void sortWithIndexs(final DataModel dataModel, final SortInfo sortInfo, Integer[] indexs) {
        Comparator<Integer> comparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                int result = 0;
                int sortSize = sortInfo.getSortSize();
                for (int i = 0; i < sortSize; i++) {
                    int col = sortInfo.getSortColumn(i);
                    result = dataModel.compareValue(col, o1, o2);
                    if (result != 0) {
                        return sortInfo.getOrderType(i) == OrderType.ASC ? result : -result;
                    }
                }
                return result;
            }
        };
        // Arrays.sort on an object array is stable, so rows that tie on all keys keep their
        // incoming relative order.
        Arrays.sort(indexs, comparator);
    }
}
