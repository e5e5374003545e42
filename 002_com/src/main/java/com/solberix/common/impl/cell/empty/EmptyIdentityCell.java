/*
 * Reports an identity registry with nothing registered. Every name and id set is the shared
 * immutable empty set, and both existence checks answer false.
 */
package com.solberix.common.impl.cell.empty;

import com.solberix.common.api.cell.IdentityCell;

import java.util.Collections;
import java.util.Set;

public class EmptyIdentityCell implements IdentityCell {
    @Override
    public Set<String> tableNames() {
        return Collections.emptySet();
    }

    @Override
    public Set<String> tableIds() {
        return Collections.emptySet();
    }

    @Override
    public Set<String> packageIds() {
        return Collections.emptySet();
    }

    @Override
    public Set<String> groupIds() {
        return Collections.emptySet();
    }

    @Override
    public Set<String> tableTransferName() {
        return Collections.emptySet();
    }


    /**
     * False for any name, null included, which fits tableNames() and tableTransferName() both
     * being empty.
     */
    @Override
    public boolean isTableNameExist(String tableName) {
        return false;
    }

    @Override
    public boolean isTransNameExist(String transName) {
        return false;
    }
}
