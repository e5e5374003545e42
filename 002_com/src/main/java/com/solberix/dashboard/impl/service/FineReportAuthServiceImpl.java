/*
 * Implements the report permission service by forwarding each call unchanged to the report auth
 * cell from DashboardCellCreator, adding no logic of its own. Sharing, edit, view, save-as,
 * export, report creation and public link creation rights all come from the cell's answer.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportAuthCell;
import com.solberix.dashboard.api.service.FineReportAuthService;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.third.springframework.stereotype.Service;

import java.util.List;

/**
 * Report 相关接口
 */
@Service
public class FineReportAuthServiceImpl implements FineReportAuthService {

    /**
     * Fetched from the creator on every call, so no cell reference is kept as state here.
     */
    private ReportAuthCell getReportAuthCellIml(){
        return DashboardCellCreator.reportAuthCell();
    }

    @Override
    public boolean hasShareAuth(String userId) throws Exception {
        return getReportAuthCellIml().hasShareAuth(userId);
    }

    @Override
    public boolean hasShareToUserAuth(String managerId, String userId) throws Exception {
        return getReportAuthCellIml().hasShareToUserAuth(managerId, userId);
    }

    @Override
    public boolean isShareToMeReport(String reportId, String userId) {
        return getReportAuthCellIml().isShareToMeReport(reportId, userId);
    }

    @Override
    public List<ReportIndex> getShareToMeReports(String userId) throws Exception {
        return getReportAuthCellIml().getShareToMeReports(userId);
    }

    @Override
    public boolean isCreateByMe(String reportId, String userId) {
        return getReportAuthCellIml().isCreateByMe(reportId, userId);
    }

    /**
     * List overload; the answer for several report ids is whatever the cell decides, passed
     * through unchanged.
     */
    @Override
    public boolean isCreateByMe(List<String> reportId, String userId) {
        return getReportAuthCellIml().isCreateByMe(reportId, userId);
    }

    @Override
    public boolean hadEditAuth(String userId, String reportId) {
        return getReportAuthCellIml().hadEditAuth(userId, reportId);
    }

    /**
     * Overload taking the loaded index instead of the report id; the argument order puts the user
     * first, unlike isCreateByMe.
     */
    @Override
    public boolean hadEditAuth(String userId, ReportIndex reportIndex) {
        return getReportAuthCellIml().hadEditAuth(userId, reportIndex);
    }

    /**
     * FinePublicLinkServiceImpl makes the same cell call with the report's creator to decide
     * whether public links are shut down.
     */
    @Override
    public boolean canCreatePublicLink(String userId, ReportIndex reportIndex) throws Exception {
        return getReportAuthCellIml().canCreatePublicLink(userId,reportIndex);
    }

    @Override
    public boolean haveViewAuth(User user) {
        return getReportAuthCellIml().haveViewAuth(user);
    }

    @Override
    public boolean haveSaveAsAuth(User user) {
        return getReportAuthCellIml().haveSaveAsAuth(user);
    }

    /**
     * Takes an entry id in addition to user and report; haveReportExportAuth below checks by user
     * and report only.
     */
    @Override
    public boolean haveExportAuth(String entryId, String userId, String reportId) {
        return getReportAuthCellIml().haveExportAuth(entryId, userId, reportId);
    }

    @Override
    public boolean haveReportExportAuth(String userId, String reportId) {
        return getReportAuthCellIml().haveReportExportAuth(userId,reportId);
    }

    @Override
    public boolean haveCreateReportAuth(String userId) throws Exception {
        return getReportAuthCellIml().haveCreateReportAuth(userId);
    }
}
