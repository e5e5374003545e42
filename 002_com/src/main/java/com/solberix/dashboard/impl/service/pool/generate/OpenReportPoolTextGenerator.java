/*
 * Builds the report pool for opening a report through an entry such as a plain view or a share. It
 * reads the report id, entry id and entry type from the request, defaulting the type to VIEW. It
 * then requires the report's index to exist before resolving the user from the request, the entry
 * type and that index. The pool is created from the updated bean, its module router is picked by
 * entry type, and export, save-as and edit flags are computed for the resolved user before
 * serialization.
 */
package com.solberix.dashboard.impl.service.pool.generate;

import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineReportPoolBeanCreator;
import com.solberix.dashboard.impl.helper.FineReportPoolFactory;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.locale.InterProviderFactory;

import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OpenReportPoolTextGenerator extends AbstractPoolTextGenerator {
    private static final String SHARE_MODEL = "/report/share";

    /**
     * SHARE maps to the share route and every other type gives an empty route; equals is called on
     * the constant, so a null type also yields "".
     */
    private static String customModelRoute(FineReportEntryType entryType) {
        if (FineReportEntryType.SHARE.equals(entryType)) {
            return SHARE_MODEL;
        }

        return "";
    }


    @Override
    protected String getRenderText(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        String reportId = FineDashBoardUtils.getDashboardRequestReportId(httpServletRequest);
        String entryId = FineDashBoardUtils.getDashboardRequestEntryId(httpServletRequest);
        // Requests without an entry type are treated as VIEW, which gives an empty router below.
        FineReportEntryType entryType = FineDashBoardUtils.getDashboardRequestEntryType(httpServletRequest, FineReportEntryType.VIEW);

        // A missing index throws before the user or bean is touched, passing the report id as its
        // own argument rather than in the message.
        Optional<ReportIndex> optional = getReportIndexCell().find(reportId);
        if (optional.isPresent()) {
            ReportIndex reportIndex = optional.get();
            User user = FineDashBoardUtils.getUser(httpServletRequest, entryType, reportIndex);

            ReportBean reportBean = getReportBean(reportId);
            FineReportPool pool = FineReportPoolFactory.create(FineReportPoolBeanCreator.create(httpServletRequest, reportBean, user));
            pool.setModuleRouter(customModelRoute(entryType));
            // Called after the router is set and before serialization, so the flags end up in the
            // returned JSON.
            customConfPool(pool, user, reportId, entryId);
            return poolToString(pool);
        } else {
            throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent"), reportId);
        }
    }

    /**
     * Export is checked against the entry id as well as user and report; unlike the other
     * generators no "type" key is written here.
     */
    private void customConfPool(FineReportPool pool, User user, String reportId, String entryId) {
        Map<String, Object> confPool = pool.getConfPool();
        confPool.put("exported", this.getReportAuthCell().haveExportAuth(entryId, user.getId(), reportId));
        confPool.put("saveAuth", this.getReportAuthCell().haveSaveAsAuth(user));
        confPool.put("editAuth", this.getReportAuthCell().hadEditAuth(user.getId(), reportId));
    }
}
