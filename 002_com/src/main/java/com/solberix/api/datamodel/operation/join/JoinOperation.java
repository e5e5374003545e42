/*
 * Declares five join kinds (inner, left, right, full and cross), each combining a left and a right
 * DataModel into a new DataModel under an Integer-to-Integer columnMap. The nested Default holder
 * is the entry point, and its get() builds a NestedLoopJoinOperation.
 */
package com.solberix.api.datamodel.operation.join;

import com.solberix.api.model.DataModel;
import com.solberix.impl.datamodel.operation.join.NestedLoopJoinOperation;

import java.util.Map;

public interface JoinOperation {
    DataModel innerJoin(DataModel tableLeft, DataModel tableRight ,Map<Integer,Integer> columnMap);

    DataModel leftJoin(DataModel tableLeft, DataModel tableRight,Map<Integer,Integer> columnMap);

    DataModel rightJoin(DataModel tableLeft, DataModel tableRight,Map<Integer,Integer> columnMap);

    DataModel fullJoin(DataModel tableLeft, DataModel tableRight,Map<Integer,Integer> columnMap);

    DataModel crossJoin(DataModel tableLeft, DataModel tableRight,Map<Integer,Integer> columnMap);

    class Default {
        private Default() {
        }

        /**
         * Returns a fresh NestedLoopJoinOperation on every call, so no join state is shared
         * between callers.
         */
        public static JoinOperation get() {
            return new NestedLoopJoinOperation();
        }
    }
}
