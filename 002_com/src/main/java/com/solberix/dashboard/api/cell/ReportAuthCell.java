/*
 * Declares the report privilege checks: sharing, share-to-me, authorship, editing, public links,
 * viewing, save-as, exporting and creating. Checks take user ids, report ids, index records or
 * platform users, and some of them declare Exception.
 */
package com.solberix.dashboard.api.cell;

import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;

import java.util.List;

/**
 * Report privileges: sharing, editing, exporting, saving as and creating dashboards.
 */
public interface ReportAuthCell {

    boolean hasShareAuth(String userId) throws Exception;

    boolean hasShareToUserAuth(String managerId, String userId) throws Exception;

    /**
     * Tests one report, whereas getShareToMeReports lists them all; only the list form declares
     * Exception.
     */
    boolean isShareToMeReport(String reportId, String userId);

    List<ReportIndex> getShareToMeReports(String userId) throws Exception;

    boolean isCreateByMe(String reportId, String userId);

    /**
     * True only when every one of the reports was created by the user.
     */
    boolean isCreateByMe(List<String> reportIds, String userId);

    boolean hadEditAuth(String userId, String reportId);

    /**
     * Same edit check as the id form, taking an index record the caller already holds.
     */
    boolean hadEditAuth(String userId, ReportIndex reportIndex);

    boolean canCreatePublicLink(String userId, ReportIndex reportIndex) throws Exception;

    boolean haveViewAuth(User user);

    boolean haveSaveAsAuth(User user);

    /**
     * Unlike haveReportExportAuth, this export check also takes an entry id.
     */
    boolean haveExportAuth(String entryId, String userId, String reportId);

    boolean haveReportExportAuth(String userId, String reportId);

    boolean haveCreateReportAuth(String userId) throws Exception;
}
