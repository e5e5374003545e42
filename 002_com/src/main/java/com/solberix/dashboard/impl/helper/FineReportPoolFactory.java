/*
 * Turns a FineReportPoolBean into a FineReportPool in three variants: standard, mobile and export.
 * Each variant makes a fresh FineReportPoolHelper from the bean and fills the same six sections
 * through a new builder, in the order conf, system, user info, transfer, data, auth. The mobile
 * variant also adds a parameter pool, and the export variant adds the widget id to the conf
 * section after building.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;

import java.util.HashMap;
import java.util.Map;

public class FineReportPoolFactory {

    public static FineReportPool create(FineReportPoolBean bean) throws Exception {
        FineReportPoolHelper helper = new FineReportPoolHelper(bean);
        return getBuilder()
                .setConfPool(helper.getBasicConfPool())
                .setSystemPool(helper.getCustomSystemPool())
                .setUserInfoPool(helper.getLoginUserInfoPool())
                .setTransferPool(helper.getCustomUsedTransferNamesPool())
                .setDataPool(helper.getCustomDataPool())
                .setAuthPool(helper.customReportAuthPool())
                .build();
    }

    public static FineReportPool createMobilePool(FineReportPoolBean bean) throws Exception {
        FineReportPoolHelper helper = new FineReportPoolHelper(bean);
        // The parameter pool holds one key, params, with the SQL parameter beans that
        // FineDashBoardTableHelper returns for an authority user made from the bean's user.
        Map<String, Object> parameterPool = new HashMap<>();
        parameterPool.put("params", FineDashBoardTableHelper.getAllSQLParameterBeans(AuthorityUserCreator.create(bean.getUser())));
        return getBuilder()
                .setConfPool(helper.getBasicConfPool())
                .setSystemPool(helper.getCustomSystemPool())
                .setUserInfoPool(helper.getLoginUserInfoPool())
                .setTransferPool(helper.getCustomUsedTransferNamesPool())
                .setDataPool(helper.getCustomDataPool())
                .setAuthPool(helper.customReportAuthPool())
                .setParameterPool(parameterPool)
                .build();
    }

    public static FineReportPool createExportPool(FineReportPoolBean bean, ExportParameter parameter) throws Exception {
        FineReportPoolHelper helper = new FineReportPoolHelper(bean);
        FineReportPool pool = getBuilder()
                .setConfPool(helper.getBasicConfPool())
                .setSystemPool(helper.getCustomSystemPool())
                .setUserInfoPool(helper.getLoginUserInfoPool())
                .setTransferPool(helper.getCustomUsedTransferNamesPool())
                .setDataPool(helper.getCustomDataPool())
                .setAuthPool(helper.customReportAuthPool())
                .build();
        // The conf map passed in comes from getBasicConfPool, which builds a mutable HashMap. This
        // put relies on getConfPool handing back that map, so that widgetId can be added after
        // build.
        Map<String, Object> confPool = pool.getConfPool();
        confPool.put("widgetId", parameter.getWidgetId());
        return pool;
    }

    /**
     * A new builder is made on each call because a builder always hands back the same pool
     * instance.
     */
    private static FineReportPoolBuilder getBuilder() {
        return new FineReportPoolBuilder();
    }
}
