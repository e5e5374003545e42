/*
 * Maps column indexes to custom group columns and answers, for a value in a given column, which
 * group or groups it falls into. A separate flag array says which column indexes have custom
 * grouping. hasCustomGroup reads only the flags, while the group lookups read only the map, and
 * the two are not cross-checked here.
 */
package com.solberix.impl.criterion.group;

import com.solberix.api.criterion.group.CustomGroupColumn;
import com.solberix.api.criterion.group.CustomGroupInfo;
import com.solberix.utils.ImmutableUtils;
import com.fr.stable.AssistUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomGroupInfoImpl implements CustomGroupInfo {

    //在groupMap中找到对应的group
    private final int[] customGroupColumns;
    private final Map<Integer, CustomGroupColumn> groupMap;

    public CustomGroupInfoImpl(int[] customGroupColumns, Map<Integer, CustomGroupColumn> groupMap) {
        // The flag array is cloned, so later changes to the caller's array do not reach this
        // object.
        this.customGroupColumns = customGroupColumns.clone();
        this.groupMap = ImmutableUtils.immutable(groupMap);
    }

    @Override
    public String getCustomGroup(Object value, int columnIndex) {
        CustomGroupColumn column = groupMap.get(columnIndex);
        if (column != null) {
            return column.getBelongToGroup(value);
        }
        return null;
    }

    @Override
    public List<String> getCustomGroups(Object value, int columnIndex) {
        CustomGroupColumn column = groupMap.get(columnIndex);
        if (column != null) {
            return column.getBelongToGroups(value);
        }
        // A column without a group column yields a one-element list holding null, not an empty
        // list, so callers still get exactly one group entry for the value.
        return Collections.singletonList(null);
    }

    @Override
    public boolean hasCustomGroup(int columnIndex) {
        // An index past the end of the flag array means no custom grouping, and a flag counts only
        // when it is exactly 1. For example, with flags {1,0} column 0 gives true, column 1 gives
        // false and column 5 gives false. A negative index throws ArrayIndexOutOfBoundsException.
        if(columnIndex>=customGroupColumns.length){
            return false;
        }else{
            return customGroupColumns[columnIndex] == 1;
        }
    }

    @Override
    public CustomGroupColumn getCustomGroupColumn(int index) {
        return groupMap.get(index);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomGroupInfoImpl
                && Arrays.equals(customGroupColumns, ((CustomGroupInfoImpl) o).customGroupColumns)
                && AssistUtils.equals(groupMap, ((CustomGroupInfoImpl) o).groupMap);
    }

    @Override
    public int hashCode() {
        // Hashes the array by content, which matches equals comparing the arrays element by
        // element.
        return AssistUtils.hashCode(groupMap, Arrays.hashCode(customGroupColumns));
    }

    @Override
    public String toString(){
        StringBuilder sb=new StringBuilder("{");
        sb.append("\"customGroupColumns\":").append(Arrays.toString(customGroupColumns));
        sb.append(",\"groupMap\":").append(groupMap);
        sb.append('}');
        return sb.toString();
    }
}
