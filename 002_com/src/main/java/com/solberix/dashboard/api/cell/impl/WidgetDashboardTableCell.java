package com.solberix.dashboard.api.cell.impl;

import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.cell.DashboardTableCell;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.Optional;

/**
 * Looks tables up in the analysis tables of the engine that holds them, as the user may see them.
 */
public class WidgetDashboardTableCell implements DashboardTableCell {

    @Override
    public Optional<FineBusinessTable> getBusinessTableWithUser(String tableName, FineAuthorityUser authorityUser) throws FineEngineException {
        // The provider is picked by table name, then asked for that one table under the user's
        // authority. An empty result is passed back unchanged.
        return WidgetCellCreator.getCellProviderByTable(tableName).analysisTableCell().getSingleTable(tableName, authorityUser);
    }
}
