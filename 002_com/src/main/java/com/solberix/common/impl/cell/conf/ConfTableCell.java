/*
 * Gives the table modify cell base class its configuration-backed read and save providers. Each
 * cell builds its own pair once and hands back the same instances on every call.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.impl.cell.AbstractTableModifyCell;
import com.solberix.common.impl.cell.table.TableCellConfProvider;
import com.solberix.common.impl.cell.table.TableCellConfSaveProvider;

/**
 * The table cell over the business configuration kept by ConfManager.
 */
public class ConfTableCell extends AbstractTableModifyCell {
    private final TableCellConfProvider provider = new ConfTableCellConfProvider();
    private final TableCellConfSaveProvider saveProvider = new ConfTableCellSaveProvider();

    @Override
    protected TableCellConfProvider getProvider() {
        return provider;
    }

    @Override
    protected TableCellConfSaveProvider getSaveProvider() {
        return saveProvider;
    }
}
