/*
 * Joins two data models by comparing every pair of rows, then wraps the chosen row pairs in a
 * JoinedDataModel. Each join fills two parallel lists, one source row per side, with -1 where a
 * side has no match. The relevance map pairs a d1 column (key) with a d2 column (value), and a
 * pair matches only if every mapped column holds equal values.
 */
package com.solberix.impl.datamodel.operation.join;

import com.solberix.api.datamodel.operation.join.JoinOperation;
import com.solberix.api.model.DataModel;
import com.solberix.base.list.IntList;
import com.solberix.utils.CompareUtils;

import java.util.Map;

public class NestedLoopJoinOperation implements JoinOperation {
    @Override
    public DataModel innerJoin(DataModel d1, DataModel d2, Map<Integer, Integer> relevanceIndex) {
        // Costs one match check per row pair; output follows d1 row order, then d2 row order
        // within each d1 row.
        IntList list1 = new IntList(), list2 = new IntList();
        for (int row1 = 0; row1 < d1.getRowSize(); row1++) {
            for (int row2 = 0; row2 < d2.getRowSize(); row2++) {
                if (match(d1, d2, relevanceIndex, row1, row2)) {
                    list1.add(row1);
                    list2.add(row2);
                }
            }
        }
        return new JoinedDataModel(d1, d2, list1.toArray(), list2.toArray());
    }

    @Override
    public DataModel leftJoin(DataModel d1, DataModel d2, Map<Integer, Integer> relevanceIndex) {
        IntList list1 = new IntList(), list2 = new IntList();
        for (int row1 = 0; row1 < d1.getRowSize(); row1++) {
            boolean isMatch = false;
            for (int row2 = 0; row2 < d2.getRowSize(); row2++) {
                if (match(d1, d2, relevanceIndex, row1, row2)) {
                    list1.add(row1);
                    list2.add(row2);
                    isMatch = true;
                }
            }
            // A d1 row with no partner is still kept once, paired with -1.
            if (!isMatch) {
                list1.add(row1);
                list2.add(-1);
            }
        }
        return new JoinedDataModel(d1, d2, list1.toArray(), list2.toArray());
    }

    @Override
    public DataModel rightJoin(DataModel d1, DataModel d2, Map<Integer, Integer> relevanceIndex) {
        IntList list1 = new IntList(), list2 = new IntList();
        // d2 drives the outer loop, so output follows d2 row order, with -1 on the left for
        // unmatched d2 rows.
        for (int row2 = 0; row2 < d2.getRowSize(); row2++) {
            boolean isMatch = false;
            for (int row1 = 0; row1 < d1.getRowSize(); row1++) {
                if (match(d1, d2, relevanceIndex, row1, row2)) {
                    list1.add(row1);
                    list2.add(row2);
                    isMatch = true;
                }
            }
            if (!isMatch) {
                list1.add(-1);
                list2.add(row2);
            }
        }
        return new JoinedDataModel(d1, d2, list1.toArray(), list2.toArray());
    }

    @Override
    public DataModel fullJoin(DataModel d1, DataModel d2, Map<Integer, Integer> relevanceIndex) {
        IntList list1 = new IntList(), list2 = new IntList();
        //left
        for (int row1 = 0; row1 < d1.getRowSize(); row1++) {
            boolean isMatch = false;
            for (int row2 = 0; row2 < d2.getRowSize(); row2++) {
                if (match(d1, d2, relevanceIndex, row1, row2)) {
                    list1.add(row1);
                    list2.add(row2);
                    isMatch = true;
                }
            }
            if (!isMatch) {
                list1.add(row1);
                list2.add(-1);
            }
        }
        //right
        for (int row2 = 0; row2 < d2.getRowSize(); row2++) {
            // Matched pairs were all emitted in the first pass, so this pass only looks for a
            // single match and stops at it; only d2 rows with no match are appended.
            boolean isMatch = false;
            for (int row1 = 0; row1 < d1.getRowSize(); row1++) {
                if (match(d1, d2, relevanceIndex, row1, row2)) {
                    isMatch = true;
                    break;
                }
            }
            if (!isMatch) {
                list1.add(-1);
                list2.add(row2);
            }
        }
        return new JoinedDataModel(d1, d2, list1.toArray(), list2.toArray());
    }

    @Override
    public DataModel crossJoin(DataModel d1, DataModel d2, Map<Integer, Integer> relevanceIndex) {
        // The relevance map is ignored and every d1 row is paired with every d2 row, so 3 and 4
        // rows give 12 pairs.
        IntList list1 = new IntList(), list2 = new IntList();
        for (int row1 = 0; row1 < d1.getRowSize(); row1++) {
            for (int row2 = 0; row2 < d2.getRowSize(); row2++) {
                list1.add(row1);
                list2.add(row2);
            }
        }
        return new JoinedDataModel(d1, d2, list1.toArray(), list2.toArray());
    }

    private boolean match(DataModel d1, DataModel d2, Map<Integer, Integer> relevanceIndex, int row1, int row2) {
        // An empty map makes every pair match, so innerJoin then yields the same pairs as
        // crossJoin.
        for (Map.Entry<Integer, Integer> entry : relevanceIndex.entrySet()) {
            // Values are read with getObject and compared via CompareUtils; for example, a map {0:
            // 2} matches d1 row 1 with d2 row 5 when d1 column 0 of row 1 equals d2 column 2 of
            // row 5.
            if (!CompareUtils.isEqual(d1.getObject(row1, entry.getKey()), d2.getObject(row2, entry.getValue()))) {
                return false;
            }
        }
        return true;
    }
}
