package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.utils.StringUtils;

/**
 * Stops a widget whose table is gone before the engine runs it: throws FineTableAbsentException
 * when the widget names a table the engine does not know. Widgets without a table pass.
 */
public class TableAbsentChecker {

    private TableAbsentChecker() {
    }

    public static void check(WidgetBean widgetBean) throws FineEngineException {
        if (widgetBean == null) {
            return;
        }
        String tableName = widgetBean.getTableName();
        // A null bean or a null or empty name passes without lookup. The message carries both the
        // table and the widget name.
        if (StringUtils.isNotEmpty(tableName) && !FineDashBoardTableHelper.isTableExistWithoutAuth(tableName)) {
            throw new FineTableAbsentException("table : " + tableName + " of widget " + widgetBean.getName() + " is absent!");
        }
    }
}
