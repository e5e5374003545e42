package com.solberix.dashboard.api.cell;

import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.stable.query.condition.QueryCondition;

import java.util.List;
import java.util.Optional;

/**
 * Store of report index records: the catalogue entries (dashboards and folders) of every user.
 */
public interface ReportIndexCell {

    /**
     * Empty when no record has the id.
     */
    Optional<ReportIndex> find(String reportId) throws Exception;

    List<ReportIndex> find(List<String> reportIds) throws Exception;

    List<ReportIndex> findAll() throws Exception;

    /**
     * Also matches on the parent id, like findReportIndexByPid.
     */
    List<ReportIndex> findChildReportIndexByFolderId(String folderId) throws Exception;

    List<ReportIndex> findReportIndexByPid(String pid) throws Exception;

    List<ReportIndex> findReportIndexByPid(List<String> pids) throws Exception;

    List<ReportIndex> findReportIndexByUserId(String userId) throws Exception;

    /**
     * Entries created by the user that are folders (isFolder true) or dashboards (false).
     */
    List<ReportIndex> findReportTypeIndexByUserId(String userId, boolean isFolder) throws Exception;

    /**
     * Entries under the parent with the given name and kind, used to find name clashes.
     */
    List<ReportIndex> findSimilarReportIndex(String pid, String name, boolean isFolder) throws Exception;

    /**
     * Candidates whose public link matches the link id; callers compare the uri exactly.
     */
    List<ReportIndex> searchPubLinkReportIndex(String linkId) throws Exception;

    /**
     * Names of the entry and its ancestors joined from the root down, for logs and titles.
     */
    String getReportFullPathName(String reportId) throws Exception;

    boolean exist(String reportId) throws Exception;

    void add(ReportIndex reportIndex) throws Exception;

    /**
     * False when no record with that id is stored. An update never adds a record.
     */
    boolean update(ReportIndex reportIndex) throws Exception;

    boolean update(List<ReportIndex> reportIndexList) throws Exception;

    void remove(QueryCondition queryCondition) throws Exception;

    /**
     * Clears the entries of every user, not of one.
     */
    boolean removeAll() throws Exception;
}
