package com.solberix.dashboard.api.cell;

import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.Optional;

/**
 * Business tables as dashboards see them, looked up by table name for a user.
 */
public interface DashboardTableCell {

    /**
     * Empty means no table was found for this name and user. Errors in the lookup are thrown as
     * FineEngineException instead.
     */
    Optional<FineBusinessTable> getBusinessTableWithUser(String tableName, FineAuthorityUser authorityUser) throws FineEngineException;
}
