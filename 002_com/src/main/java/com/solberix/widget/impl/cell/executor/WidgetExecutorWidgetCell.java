package com.solberix.widget.impl.cell.executor;

import com.solberix.burger.api.bean.configuration.table.page.ConfLimitInfo;
import com.solberix.common.api.cell.BurgerTableDataCell;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.Optional;

/**
 * The table data cell of one engine, with the calls the dashboard makes for a user.
 */
public interface WidgetExecutorWidgetCell extends BurgerTableDataCell {

    /**
     * Only swaps the user for its authority; the table and confLimitInfo pass through unchanged.
     */
    default Optional<BIDetailResult> getRealDataWithAuth(FineBusinessTable table, ConfLimitInfo confLimitInfo, FineAuthorityUser user) throws FineEngineException {
        return getRealDataWithAuth(table, confLimitInfo, user.getAuthority());
    }
}
