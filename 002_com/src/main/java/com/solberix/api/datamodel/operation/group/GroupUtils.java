/*
 * Helpers for grouping a DataModel: deciding whether criteria need grouping, sorting row offsets
 * by the group columns, then cutting the sorted rows into groups. The sort must come first,
 * because the boundary scan compares only neighbouring rows. isRowEqual is the equality test that
 * scan uses.
 */
package com.solberix.api.datamodel.operation.group;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.model.DataModel;
import com.solberix.base.list.IntList;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CommonUtils;
import com.fr.stable.ArrayUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.IntStream;

/**
 * 对于分组的一些工具方法
 */
public class GroupUtils {

    /**
     * Explicit groups always force grouping. Otherwise grouping is needed only when the parsed
     * projections hold at least one summary column, such as a lone sum.
     */
    public static boolean needGroup(BaseCriteria baseCriteria) {
        if (baseCriteria.getGroups() != null && baseCriteria.getGroups().size() > 0) {
            return true;
        } else {
            GroupInfo groupInfo = SimpleGroupParseUtils.parseGroup(baseCriteria);
            if (groupInfo.getSummarySize() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * 是否是汇总在分组前的情况
     */
    public static boolean isGroupSummaryMixed(BaseCriteria criteria) {
        if (CollectionUtils.isEmpty(criteria.getGroups())) {
            return false;
        }
        ProjectionClassifier classifier = new ProjectionClassifier(criteria.getProjections());
        if (ArrayUtils.isEmpty(classifier.getSummaryCols())) {
            return false;
        }
        // With no group columns the max falls back to -1, so the result is false. Example:
        // projections [sum(a), field b] give groupCols [1] and summaryCols [0], and 1 > 0 returns
        // true.
        int groupMaxIndex = Arrays.stream(classifier.getGroupCols()).reduce(Math::max).orElse(-1);
        int summaryMinIndex = Arrays.stream(classifier.getSummaryCols()).reduce(Math::min).orElse(-1);
        return groupMaxIndex > summaryMinIndex;
    }

    /**
     * Returns row numbers ordered ascending by the given columns, compared left to right; the
     * model itself is not reordered. Arrays.sort on objects is stable, so rows with equal keys
     * keep their original relative order.
     */
    public static int[] getRowOffsetBySortAsc(DataModel dataModel, int[] groupIndex) {
        Integer[] datas = CommonUtils.initIndexArray(dataModel.getRowSize());
        Comparator<Integer> comparator = (o1, o2) -> {
            int value = 0;
            for (int index : groupIndex) {
                value = dataModel.compareValue(index, o1, o2);
                if (value != 0) {
                    return value;
                }
            }
            return value;
        };
        Arrays.sort(datas, comparator);
        return CommonUtils.toPrimitive(datas);
    }


    public static int[] getRowOffsetBySortAsc(DataModel dataModel, GroupInfo groupInfo) {
        int[] groupIndex = IntStream.range(0, groupInfo.getGroupSize()).map(groupInfo::getGroupCol).toArray();
        return getRowOffsetBySortAsc(dataModel, groupIndex);
    }

    /**
     * Expects rows already sorted by the group columns and returns the first row of each run of
     * equal keys. Example: key values A, A, B, C, C give [0, 2, 3]. No rows give an empty array,
     * and no group columns give [0], one group holding every row.
     */
    public static int[] getConvergeIndexByGroupSortedDataModel(DataModel dataModel, GroupInfo groupInfo) {
        if (dataModel.getRowSize() == 0) {
            return new int[]{};
        }
        if (groupInfo.getGroupSize() == 0) {
            return new int[]{0};
        }
        IntList indexList = new IntList();
        indexList.add(0);
        int rowSize = dataModel.getRowSize();
        for (int rowIndex = 1; rowIndex < rowSize; rowIndex++) {
            if (!isRowEqual(dataModel, groupInfo, rowIndex - 1, rowIndex)) {
                indexList.add(rowIndex);
            }
        }
        return indexList.toArray();
    }

    public static boolean isRowEqual(DataModel dataModel, GroupInfo groupInfo, int row1, int row2) {
        for (int i = 0; i < groupInfo.getGroupSize(); i++) {
            if (dataModel.compareValue(groupInfo.getGroupCol(i), row1, row2) != 0) {
                return false;
            }
        }
        return true;
    }

}
