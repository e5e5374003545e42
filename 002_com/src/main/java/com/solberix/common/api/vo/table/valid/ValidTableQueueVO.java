/*
 * Carries a list of changed table names as one value, and compares and hashes that value by the
 * list alone.
 */
package com.solberix.common.api.vo.table.valid;

import com.fr.stable.AssistUtils;

import java.util.List;

public class ValidTableQueueVO {
    private List<String> changeTableNames;

    public ValidTableQueueVO(List<String> entryIds) {
        // The caller's list is stored as given, so later changes to it show through
        // getChangeTableNames, equals and hashCode.
        changeTableNames = entryIds;
    }

    public List<String> getChangeTableNames() {
        return changeTableNames;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValidTableQueueVO && AssistUtils.equals(this.changeTableNames, ((ValidTableQueueVO) o).changeTableNames);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(changeTableNames);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
