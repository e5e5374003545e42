/*
 * Works out which user a dashboard report is opened as and, for shared entries, checks that
 * sharing is still allowed before returning that user. The view and edit entry points let
 * FineDashBoardUtils pick the entry type from the request, with VIEW or EDIT as the default, and
 * all paths end in getUser. getUser looks the report up by id, asks FineDashBoardUtils for the
 * user, then runs extra checks only for SHARE and SHARE_TO_ME. A report id that finds nothing ends
 * in FineReportAbsentException.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.common.exception.common.FineShareShutdownException;
import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.utils.StringUtils;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.locale.InterProvider;
import com.fr.locale.InterProviderFactory;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

public class FineOpenReportUserHelper {
    public static User getOpenViewReportUser(HttpServletRequest req, String reportId) throws Exception {
        return getOpenReportUser(req, reportId, FineReportEntryType.VIEW);
    }

    public static User getOpenEditReportUser(HttpServletRequest req, String reportId) throws Exception {
        return getOpenReportUser(req, reportId, FineReportEntryType.EDIT);
    }

    /**
     * Unlike view and edit, this skips the request-based entry type lookup and passes JUMP
     * straight to getUser, so no share check runs.
     */
    public static User getOpenJumpReportUser(HttpServletRequest req, String reportId) throws Exception {
        return getUser(req, reportId, FineReportEntryType.JUMP);
    }

    private static User getOpenReportUser(HttpServletRequest req, String reportId, FineReportEntryType defaultType) throws Exception {
        FineReportEntryType entryType = FineDashBoardUtils.getDashboardRequestEntryType(req, defaultType);
        return getUser(req, reportId, entryType);
    }

    /**
     * entryType must not be null, because switching on a null enum throws NullPointerException.
     * The returned user always comes from FineDashBoardUtils.getUser. The share checks only decide
     * whether an exception is thrown, and they never replace that user.
     */
    public static User getUser(HttpServletRequest req, String reportId, FineReportEntryType entryType) throws Exception {
        Optional<ReportIndex> optional = DashboardCellCreator.reportIndex().find(reportId);
        if (optional.isPresent()) {
            ReportIndex index = optional.get();
            User user = FineDashBoardUtils.getUser(req, entryType, index);
            InterProvider provider = InterProviderFactory.getProvider();
            switch (entryType) {
                case SHARE:
                    checkShareAuth(user, index, provider);
                    break;
                // The share-to-me check uses the logged-in user from the request, which can differ
                // from the user being returned.
                case SHARE_TO_ME:
                    User loginUser = FineUserUtils.getUserByRequestSafe(req);
                    checkShareToMeAuth(index, loginUser, provider);
                    break;
                default:
                    break;
            }
            return user;
        } else {
            throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText(("BI-Foundation_Report_Absent")), reportId);
        }

    }

    /**
     * Does the same lookup and returns the same user as getUser, but runs no share checks for any
     * entry type. An absent report still throws FineReportAbsentException.
     */
    public static User getShareUser(HttpServletRequest req, String reportId, FineReportEntryType entryType) throws Exception {
        Optional<ReportIndex> optional = DashboardCellCreator.reportIndex().find(reportId);
        if (optional.isPresent()) {
            ReportIndex index = optional.get();
            return FineDashBoardUtils.getUser(req, entryType, index);
        } else {
            throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText(("BI-Foundation_Report_Absent")), reportId);
        }
    }

    /**
     * If the report is not in the user's share-to-me list, this throws at once with the
     * share-shutdown message. Otherwise both creator checks run and at most one
     * FineNoAuthException is thrown. If both checks fail, the share-to-user message overwrites the
     * share-auth one and is the one reported.
     */
    private static void checkShareToMeAuth(ReportIndex index, User user, InterProvider provider) throws Exception {
        String errorMessage = "";
        // 检查此用户的共享给我列表里面有没有这个报表
        if (!DashboardCellCreator.reportAuthCell().isShareToMeReport(index.getId(), user.getId())) {
            throw new FineShareShutdownException(provider.getLocText("BI-Foundation_Report_Share_Shutdown"));
        }
        // 检查创建者有没有共享权限
        if (!DashboardCellCreator.reportAuthCell().hasShareAuth(index.getCreateBy())) {
            errorMessage = provider.getLocText("BI-Foundation_Report_Share_Auth_Shutdown");
        }
        // 检查创建者能不能共享给这个用户
        if (!DashboardCellCreator.reportAuthCell().hasShareToUserAuth(index.getCreateBy(), user.getId())) {
            errorMessage = provider.getLocText("BI-Foundation_Report_Share_To_User_Auth_Shutdown");
        }
        if (StringUtils.isNotEmpty(errorMessage)) {
            throw new FineNoAuthException(errorMessage);
        }
    }

    /**
     * The public-link permission is checked against the user being returned, not against the
     * request's login user.
     */
    private static void checkShareAuth(User user, ReportIndex index, InterProvider provider) throws Exception {
        //如果没有公共链接权限，则无法生成公共链接
        boolean hasPublicLinkAuth = DashboardCellCreator.reportAuthCell().canCreatePublicLink(user.getId(), index);
        if (!hasPublicLinkAuth) {
            throw new FineNoAuthException(provider.getLocText("BI-Foundation_Report_Public_Link_Auth_Shutdown"));
        }
    }
}
