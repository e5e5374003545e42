/*
 * Groups a data model: GroupUtils supplies a row offset array, RowOffsetDataModel wraps the input
 * with it, and converge indices computed over that wrapped view go with it into a GroupDataModel.
 */
package com.solberix.impl.datamodel.operation.group;

import com.solberix.api.datamodel.operation.group.GroupInfo;
import com.solberix.api.datamodel.operation.group.GroupOperation;
import com.solberix.api.datamodel.operation.group.GroupUtils;
import com.solberix.api.model.DataModel;
import com.solberix.impl.datamodel.GroupDataModel;
import com.solberix.impl.datamodel.RowOffsetDataModel;

public class GroupOperationImpl implements GroupOperation {
    @Override
    public DataModel group(DataModel dataModel, GroupInfo groupInfo) {
        int[] rowOffSet = GroupUtils.getRowOffsetBySortAsc(dataModel, groupInfo);
        DataModel sortedDataModel = RowOffsetDataModel.create(dataModel, rowOffSet);
        // Runs on the wrapped view, so these indices follow its row order, not the input's.
        int[] convergeIndex = GroupUtils.getConvergeIndexByGroupSortedDataModel(sortedDataModel, groupInfo);
        return new GroupDataModel(sortedDataModel, groupInfo, convergeIndex);
    }
}
