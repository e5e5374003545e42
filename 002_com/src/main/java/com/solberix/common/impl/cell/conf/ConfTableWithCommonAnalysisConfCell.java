package com.solberix.common.impl.cell.conf;

import com.solberix.common.impl.cell.AbstractTableWithCommonAnalysisConfCell;
import com.solberix.common.impl.cell.table.TableWithCommonAnalysisConfProvider;

/**
 * The cell comparing the common configuration of tables with what is available for analysis,
 * over the configuration kept by ConfManager.
 */
public class ConfTableWithCommonAnalysisConfCell extends AbstractTableWithCommonAnalysisConfCell {
    /**
     * One provider is created with each cell and returned on every call.
     */
    private final TableWithCommonAnalysisConfProvider provider = new ConfTableWithCommonAnalysisConfProvider();

    @Override
    protected TableWithCommonAnalysisConfProvider getConfProvider() {
        return provider;
    }
}
