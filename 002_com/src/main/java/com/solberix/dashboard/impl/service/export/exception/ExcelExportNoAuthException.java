/*
 * Export check that blocks an export when the widget's table cannot be used. isException returns
 * true for an empty table name, for a failed engine lookup, or when the table appears in its own
 * abnormal-table list. A widget of type 5 is also blocked when it has any no-auth dimension ids.
 * handleException then throws a no-auth exception carrying a localized message. Equality and
 * hashing use only the class name, so every instance counts as the same entry in a set.
 */
package com.solberix.dashboard.impl.service.export.exception;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class ExcelExportNoAuthException implements ExportException{

    @Override
    public boolean isException(AbstractTableWidget abstractTableWidget) {
        String tableName = abstractTableWidget.getTableName();
        if (StringUtils.isEmpty(tableName)) {
            return true;
        }
        List<String> tableList = new ArrayList();
        tableList.add(tableName);
        List<String> abnormalTables = null;
        try {
            abnormalTables = WidgetCellCreator.getCellProviderByTable(tableName).tableWithCommonAnalysisConfWidgetCell().getAbnormalTables(tableList);
        }catch (FineEngineException e) {
            FineLoggerFactory.getLogger().error(e, "error getting engine in ExcelExportNoAuthException");
            // A lookup failure is treated as blocking rather than letting the export go ahead.
            return true;
        }
        if (CollectionUtils.isNotEmpty(abnormalTables)) {
            return true;
        }
        if (abstractTableWidget.getType() == 5) {
            return CollectionUtils.isNotEmpty(abstractTableWidget.getNoAuthDimensionIds());
        }
        return false;
    }

    @Override
    public void handleException() throws FineNoAuthException {
        throw new FineNoAuthException(InterProviderFactory.getProvider().getLocText("BI-Design_No_Auth_Check_Data_And_Call"));
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.getClass().getName());
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances compare equal, which keeps the registry from holding duplicates of
        // this check.
        return AssistUtils.equals(this.getClass().getName(),obj.getClass().getName());
    }
}
