/*
 * A do-nothing TableWithCommonAnalysisConfCell: each table query returns an immutable empty list
 * or set, and each availability check returns false, whatever package, selection or user is
 * passed.
 */
package com.solberix.common.impl.cell.empty;

import com.solberix.common.api.cell.TableWithCommonAnalysisConfCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.SelectPackInfo;
import com.solberix.common.exception.FineEngineException;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class EmptyTableWithCommonAnalysisConfCell implements TableWithCommonAnalysisConfCell {
    /**
     * Both overloads, by package id and by selection, find no tables whose fields differ.
     */
    @Override
    public List<FineBusinessTable> getDiffFieldTable(String packageId, UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessTable> getDiffFieldTable(SelectPackInfo selectPackInfo, UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessTable> getBusinessTablesWithoutChildTables(SelectPackInfo selectPackInfo, UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * For both overloads no package table is ever available, so every selection is treated as
     * unusable.
     */
    @Override
    public boolean isPackageTableAvailable(String packageId, UserAuthority authorityUser, String selectTableName) throws FineEngineException {
        return false;
    }

    @Override
    public boolean isPackageTableAvailable(SelectPackInfo selectPackInfo, UserAuthority authorityUser) throws FineEngineException {
        return false;
    }

    /**
     * Returns an empty set even when packageIds is non-empty, because no package has an available
     * table here.
     */
    @Override
    public Set<String> getPackageIdsForTableAvailable(Set<String> packageIds, SelectPackInfo selectPackInfo, UserAuthority authorityUser) throws FineEngineException {
        return Collections.emptySet();
    }

    /**
     * No table is reported abnormal, and the list is not read, so null or empty input gives the
     * same empty list.
     */
    @Override
    public List<String> getAbnormalTables(List<String> tableNames) {
        return Collections.emptyList();
    }
}
