/*
 * Fetches BI session objects from the web session pool, or makes a fresh one, and installs a
 * callback helper on each before returning it. The helper resolves report names and full paths
 * through the dashboard report index, and user ids through the user utilities. Session code can
 * therefore ask for these values without calling those services itself.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.dashboard.api.structure.session.BISessionContextHelper;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.dashboard.impl.service.exception.SolbeRixSessionException;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.locale.InterProviderFactory;
import com.fr.web.core.SessionPoolManager;

import java.util.Optional;

public class BISessionIDInfoHelper {
    private static ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }

    /**
     * Lenient variant: returns null when no session info is stored under the id, instead of
     * throwing.
     */
    public static BISessionIDInfo getBiSessionIDInfo4HoneyPoint(String sessionId) {
        BISessionIDInfo biSessionIDInfo = SessionPoolManager.getSessionIDInfor(sessionId, BISessionIDInfo.class);
        if (biSessionIDInfo == null) {
            return null;
        }
        initReportNameGetFunction(biSessionIDInfo);
        return biSessionIDInfo;
    }

    /**
     * Strict variant: a missing session raises SolbeRixSessionException carrying the id.
     */
    public static BISessionIDInfo getBiSessionIDInfo(String sessionId) throws SolbeRixSessionException {
        BISessionIDInfo biSessionIDInfo = SessionPoolManager.getSessionIDInfor(sessionId, BISessionIDInfo.class);
        if (biSessionIDInfo == null) {
            throw new SolbeRixSessionException("can't find sessionInfo by id : {}", sessionId);
        }
        initReportNameGetFunction(biSessionIDInfo);

        return biSessionIDInfo;
    }


    /**
     * Builds a new session info that is not taken from the pool, with the same helper installed,
     * for callers that have no session id.
     */
    public static BISessionIDInfo getBiSessionIDInfo() {
        BISessionIDInfo biSessionIDInfo = new BISessionIDInfo();
        initReportNameGetFunction(biSessionIDInfo);
        return biSessionIDInfo;
    }


    /**
     * Replaces any helper the session info already held. Each lookup runs when it is called,
     * against the current report index, not when the helper is installed.
     */
    public static void initReportNameGetFunction(BISessionIDInfo biSessionIDInfo) {

        biSessionIDInfo.initHelper(new BISessionContextHelper() {

            @Override
            public String getReportName(String reportId) throws Exception {
                Optional<ReportIndex> reportIndex = getReportIndexCell().find(reportId);
                if (reportIndex.isPresent()) {
                    return reportIndex.get().getName();
                }
                // An unknown report id is reported as FineReportAbsentException with a localized
                // message and the id.
                throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent"), reportId);
            }

            @Override
            public String getReportRealName(String reportId) throws Exception {
                return DashboardCellCreator.reportIndex().getReportFullPathName(reportId);
            }

            @Override
            public String getUserId(String username) throws Exception {
                return FineUserUtils.getUserByUserName(username).getId();
            }
        });

    }
}
