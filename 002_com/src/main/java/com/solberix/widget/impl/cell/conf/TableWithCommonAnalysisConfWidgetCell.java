package com.solberix.widget.impl.cell.conf;

import java.util.List;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.cell.TableWithCommonAnalysisConfCell;
import com.solberix.common.api.vo.table.SelectPackInfo;
import com.solberix.common.exception.FineEngineException;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

/**
 * The cell of one engine that tells which tables may be combined in an analysis, with the calls
 * the dashboard makes for a user.
 */
public interface TableWithCommonAnalysisConfWidgetCell extends TableWithCommonAnalysisConfCell {

    /**
     * True when the package has tables the user may use in a dashboard (no table selected yet).
     */
    default boolean isTableAnalysisAvailableForDashboard(String packageId, FineAuthorityUser user) throws FineEngineException {
        // The null second argument is the "no table selected yet" of the method comment. The third
        // argument is always false here.
        return isPackageTableAvailable(new SelectPackInfo(packageId, null, false), user.getAuthority());
    }

    /**
     * The virtual table id passes through unchanged.
     */
    default List<FineBusinessTable> getDiffFieldTable(String virtualTableId, FineAuthorityUser user) throws FineEngineException {
        return getDiffFieldTable(virtualTableId, user.getAuthority());
    }
}
