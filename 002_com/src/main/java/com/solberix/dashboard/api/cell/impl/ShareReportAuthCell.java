package com.solberix.dashboard.api.cell.impl;

import com.solberix.common.api.provider.FRLicenseProxy;
import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.common.share.ShareContext;
import com.solberix.common.share.ShareIndex;
import com.solberix.common.share.SharerFactory;
import com.solberix.dashboard.api.UserTypeManager;
import com.solberix.dashboard.api.cell.ReportAuthCell;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.utils.StringUtils;
import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Report privileges from the report's creator, its share records and the user's licensed BI
 * kind: the creator edits, exports and publishes his dashboards, users a dashboard (or one of
 * its folders) is shared with see and export it, and creating, saving as and sharing need a data
 * analysis or data process user.
 */
public class ShareReportAuthCell implements ReportAuthCell {
    /**
     * The platform's authority to export what an entry shows.
     */
    public static final AuthorityType ENTRY_EXPORT_AUTHORITY = AuthorityType.fromInteger(3);

    /**
     * Supplied rather than held, so the index cell is fetched again on every lookup.
     */
    private final Supplier<ReportIndexCell> indexCell;

    public ShareReportAuthCell(Supplier<ReportIndexCell> indexCell) {
        this.indexCell = indexCell;
    }

    @Override
    public boolean hasShareAuth(String userId) throws Exception {
        // Sharing needs the same licensed kind as creating a dashboard.
        return haveCreateReportAuth(userId);
    }

    /**
     * The manager may share, and the user may see shared dashboards.
     */
    @Override
    public boolean hasShareToUserAuth(String managerId, String userId) throws Exception {
        if (!hasShareAuth(managerId)) {
            return false;
        }
        // An id that resolves to no user gives false rather than an error.
        User user = FineUserUtils.getUserByUserId(userId);
        return user != null && haveViewAuth(user);
    }

    /**
     * The report, or a folder above it, is shared with the user.
     */
    @Override
    public boolean isShareToMeReport(String reportId, String userId) {
        // The visited ids stop the walk if parent ids ever form a loop. The walk also ends at an
        // index with no parent, or one that can't be found.
        List<String> visited = new ArrayList<>();
        String currentId = reportId;
        while (currentId != null && !visited.contains(currentId)) {
            visited.add(currentId);
            // Checked at each level, so a share on any ancestor folder counts.
            ShareIndex shareIndex = SharerFactory.getSharer().getShareInfo(new ShareContext(currentId));
            if (shareIndex != null && shareIndex.getUserIds() != null && shareIndex.getUserIds().contains(userId)) {
                return true;
            }
            // A failed lookup ends the walk as if there were no parent.
            currentId = find(currentId).map(ReportIndex::getpId).orElse(null);
        }
        return false;
    }

    @Override
    public List<ReportIndex> getShareToMeReports(String userId) throws Exception {
        // The user's own reports are left out even when they are shared to that user. Every index
        // is walked up its folders, so the cost grows with catalogue size times folder depth.
        return indexCell.get().findAll().stream()
                .filter(index -> !Objects.equals(userId, index.getCreateBy()))
                .filter(index -> isShareToMeReport(index.getId(), userId))
                .collect(Collectors.toList());
    }

    @Override
    public boolean isCreateByMe(String reportId, String userId) {
        // A missing report, or one whose lookup fails, counts as not created by the user.
        return find(reportId).map(index -> Objects.equals(userId, index.getCreateBy())).orElse(false);
    }

    @Override
    public boolean isCreateByMe(List<String> reportIds, String userId) {
        // A null list gives false. An empty list gives true, as allMatch holds over no elements.
        return reportIds != null && reportIds.stream().allMatch(reportId -> isCreateByMe(reportId, userId));
    }

    @Override
    public boolean hadEditAuth(String userId, String reportId) {
        return isCreateByMe(reportId, userId);
    }

    @Override
    public boolean hadEditAuth(String userId, ReportIndex reportIndex) {
        // The user id must be non-null, so a null id never matches an index whose creator is also
        // null.
        return reportIndex != null && userId != null && Objects.equals(userId, reportIndex.getCreateBy());
    }

    @Override
    public boolean canCreatePublicLink(String userId, ReportIndex reportIndex) throws Exception {
        return hadEditAuth(userId, reportIndex) && hasShareAuth(userId);
    }

    @Override
    public boolean haveViewAuth(User user) {
        FRLicenseProxy proxy = UserTypeManager.INSTANCE.getProxy();
        // A null user is refused before the license proxy is asked.
        return user != null && (proxy.isBIViewUser(user) || proxy.isBIDataAnalysisUser(user) || proxy.isBIDataProcessUser(user));
    }

    @Override
    public boolean haveSaveAsAuth(User user) {
        FRLicenseProxy proxy = UserTypeManager.INSTANCE.getProxy();
        return user != null && (proxy.isBIDataAnalysisUser(user) || proxy.isBIDataProcessUser(user));
    }

    /**
     * Opened through a platform entry it is mounted under, the user's export authority on that
     * entry; else the same as for the report itself.
     */
    @Override
    public boolean haveExportAuth(String entryId, String userId, String reportId) {
        if (StringUtils.isEmpty(entryId)) {
            return haveReportExportAuth(userId, reportId);
        }
        // With an entry, the report's creator and its share records are not consulted at all.
        return AuthorityContext.getInstance().getAuthorityController().hasAuthority(userId, entryId, ENTRY_EXPORT_AUTHORITY);
    }

    @Override
    public boolean haveReportExportAuth(String userId, String reportId) {
        return isCreateByMe(reportId, userId) || isShareToMeReport(reportId, userId);
    }

    @Override
    public boolean haveCreateReportAuth(String userId) throws Exception {
        // An id that resolves to no user gives false, since haveSaveAsAuth refuses null.
        User user = FineUserUtils.getUserByUserId(userId);
        return haveSaveAsAuth(user);
    }

    private Optional<ReportIndex> find(String reportId) {
        // Any failure in the index cell reads as a missing report, so the checks above deny
        // instead of throwing.
        try {
            return indexCell.get().find(reportId);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
