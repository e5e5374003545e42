/*
 * Declares table-availability queries across packages: tables with differing fields, tables
 * without child tables, whether a package table is available, and which package ids keep tables
 * available. getDiffFieldTable and isPackageTableAvailable each come in two overloads, one keyed
 * by a virtual table id and one by SelectPackInfo.
 */
package com.solberix.common.api.cell;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.SelectPackInfo;
import com.solberix.common.exception.FineEngineException;

import java.util.List;
import java.util.Set;

public interface TableWithCommonAnalysisConfCell {
    List<FineBusinessTable> getDiffFieldTable(String virtualTableId, UserAuthority userAuthority) throws FineEngineException;

    List<FineBusinessTable> getDiffFieldTable(SelectPackInfo selectPackInfo, UserAuthority userAuthority) throws FineEngineException;

    List<FineBusinessTable> getBusinessTablesWithoutChildTables(SelectPackInfo info, UserAuthority userAuthority) throws FineEngineException;

    boolean isPackageTableAvailable(String virtualTableId, UserAuthority userAuthority, String pid) throws FineEngineException;

    boolean isPackageTableAvailable(SelectPackInfo info, UserAuthority userAuthority) throws FineEngineException;

    Set<String> getPackageIdsForTableAvailable(Set<String> package1Ids, SelectPackInfo info, UserAuthority userAuthority) throws FineEngineException;

    /**
     * This is the only method here with no UserAuthority and no checked exception. Both its input
     * and its output are lists of table ids.
     */
    List<String> getAbnormalTables(List<String> tableIds);
}
