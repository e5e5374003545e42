/*
 * Reads and writes report index records through the report-index cell, which is fetched from
 * DashboardCellCreator on every call rather than held in a field. Adding and removing also touch
 * the tree around the records. Adding stamps an init time, then walks up the pId chain and sets
 * lastUpdateTime on each ancestor that is not itself in the batch. Removing first collects every
 * descendant reached through folder children, then stamps the ancestors and runs a caller-supplied
 * check. Only if that check succeeds does it delete by reportId and save the stamped ancestors.
 * Mounting and unmounting load the indexes, edit their mounted directory list and hangout type,
 * and write them all back in one batch update.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.common.exception.FineTry;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.common.share.ShareContext;
import com.solberix.common.share.SharerFactory;
import com.solberix.dashboard.api.bean.report.ReportFullNameBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.dashboard.api.service.FineReportIndexService;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.decision.solberix.data.report.FineHangoutType;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.query.QueryFactory;
import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.restriction.RestrictionFactory;
import com.fr.third.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

@Service
public class FineReportIndexServiceImpl implements FineReportIndexService {

    private ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }

    /**
     * A null public link never matches; otherwise the link URI is compared with the given id
     * through CompareUtils.isEqual.
     */
    private boolean isPublinkEqual(String linkId, ReportIndex reportIndex) {
        return null != reportIndex.getPublicLink() && CompareUtils.isEqual(reportIndex.getPublicLink().getUri(), linkId);
    }

    @Override
    public Optional<ReportIndex> getReportIndexById(String reportId) throws Exception {
        return getReportIndexCell().find(reportId);
    }

    public List<ReportIndex> getReportIndexsByIds(List<String> reportIds) throws Exception {
        return getReportIndexCell().find(reportIds);
    }

    public List<ReportIndex> getChildReportIndexsByFolderId(String folderId) throws Exception {
        return getReportIndexCell().findChildReportIndexByFolderId(folderId);
    }

    public List<ReportIndex> getAllReportIndex() throws Exception {
        return getReportIndexCell().findAll();
    }

    public List<ReportIndex> getReportIndexsByPid(String pid) throws Exception {
        return getReportIndexCell().findReportIndexByPid(pid);
    }

    public List<ReportIndex> getReportIndexsByPids(List<String> pids) throws Exception {
        return getReportIndexCell().findReportIndexByPid(pids);
    }

    public List<ReportIndex> getReportIndexsByUserId(String userId) throws Exception {
        return getReportIndexCell().findReportIndexByUserId(userId);
    }

    public List<ReportIndex> getReportTypeIndexsByUserId(String userId, boolean isFolder) throws Exception {
        return getReportIndexCell().findReportTypeIndexByUserId(userId, isFolder);
    }


    /**
     * Returns the empty string both when no index exists and when the lookup throws; the exception
     * is only logged, so callers cannot tell a missing report from a failed read.
     */
    public String getReportNameById(String reportId) {
        try {
            Optional<ReportIndex> index = getReportIndexCell().find(reportId);
            if (!index.isPresent()) {
                return "";
            }
            return index.get().getName();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("get reportIndex by id error!", e);
            return "";
        }
    }

    @Override
    public ReportIndex getReportIndexByShareLinkId(String linkId) throws Exception {
        // The cell search is narrowed again to an exact URI match, and the first exact match wins;
        // with no match, or an empty search, FineReportAbsentException is thrown rather than null
        // returned.
        List<ReportIndex> reportIndexList = getReportIndexCell().searchPubLinkReportIndex(linkId);
        if (CollectionUtils.isNotEmpty(reportIndexList)) {
            Optional<ReportIndex> resultIndex = reportIndexList.stream()
                    .filter(reportIndex -> isPublinkEqual(linkId, reportIndex))
                    .findFirst();
            if (resultIndex.isPresent()) {
                return resultIndex.get();
            }
        }
        throw new FineReportAbsentException("report not found by sharelink id: {}", linkId);
    }

    public boolean isShared(String reportId, String userId) throws Exception {
        // The userId parameter is not read; the answer depends only on whether the share info for
        // the report lists any user ids.
        return !SharerFactory.getSharer().getShareInfo(new ShareContext(reportId)).getUserIds().isEmpty();
    }

    @Override
    public Map<String, Boolean> checkDashBoardListShared(List<String> reportId, String userId) throws Exception {
        // One share lookup per id; a repeated id maps to the same key, so the map may hold fewer
        // entries than the input list.
        Map<String, Boolean> shared = new HashMap<>();
        for (String id : reportId) {
            shared.put(id, isShared(id, userId));
        }
        return shared;
    }

    @Override
    public boolean addReportIndex(ReportIndex reportIndex) throws Exception {
        return addReportIndex(Collections.singletonList(reportIndex));
    }

    @Override
    public boolean addReportIndex(List<ReportIndex> reportIndexList) throws Exception {
        if (CollectionUtils.isNotEmpty(reportIndexList)) {
            // One timestamp is shared by the init time of every added index and the lastUpdateTime
            // of every ancestor stamped below.
            long currentTime = System.currentTimeMillis();
            // Null indexes and indexes without an id are dropped. For a repeated id, toMap keeps
            // the later index, so two entries with id "a" yield one add. The init time is set on
            // every element that gets past distinct, including one that is later overwritten.
            Map<String, ReportIndex> reportIndexMapToAdd = reportIndexList.stream()
                    .filter(index -> null != index && null != index.getId())
                    .distinct()
                    .peek(index -> index.setInitTime(currentTime))
                    .collect(Collectors.toMap(ReportIndex::getId, index -> index, (oldValue, newValue) -> newValue));
            Map<String, ReportIndex> reportIndexMapToUpdateTime = new HashMap<>();
            // Ancestors are gathered before any add happens. The ids being added form the
            // exclusion set, so a parent that is added in the same batch is not also updated.
            updateParentMap(reportIndexMapToAdd.values(), reportIndexMapToUpdateTime, currentTime, Collections.unmodifiableSet(reportIndexMapToAdd.keySet()));
            // Each new index is added on its own, and only afterwards are the stamped ancestors
            // written back; the method returns true whenever nothing throws.
            for (ReportIndex reportIndex : reportIndexMapToAdd.values()) {
                add(reportIndex);
            }
            for (ReportIndex reportIndex : reportIndexMapToUpdateTime.values()) {
                update(reportIndex);
            }
        }
        return true;
    }

    /**
     * The returned bean stays empty when the report is missing, when its parent is missing, or
     * when the parent was created by someone other than userId; otherwise it carries the parent's
     * id and name.
     */
    public ReportFullNameBean getParentReportName(String reportId, String userId) throws Exception {
        Optional<ReportIndex> reportIndexById = getReportIndexById(reportId);
        ReportFullNameBean reportFullNameBean = new ReportFullNameBean();
        if (reportIndexById.isPresent()) {
            ReportIndex reportIndex = reportIndexById.get();
            String pId = reportIndex.getpId();
            Optional<ReportIndex> pidReportIndex = getReportIndexById(pId);
            if (pidReportIndex.isPresent()) {
                if (CompareUtils.isEqual(userId, pidReportIndex.get().getCreateBy())) {
                    reportFullNameBean.setReportId(pidReportIndex.get().getId());
                    reportFullNameBean.setReportName(pidReportIndex.get().getName());
                }
            }
        }
        return reportFullNameBean;
    }

    /**
     * Walks up one level per call. It takes the distinct non-null pIds of the current indexes and
     * skips ids in the exclusion set or already collected. It then loads the rest, stamps them and
     * recurses on them. Example: adding C under B under A loads B, then A, and the walk ends once
     * a load comes back empty. Skipping ids already collected stops a cycle in pId from repeating.
     * A load failure is logged and halts the walk, but the ancestors gathered so far are still
     * updated by the caller.
     */
    private void updateParentMap(Collection<ReportIndex> currentIndexs, Map<String, ReportIndex> reportIndexMapToUpdateTime, long currentTime, Set<String> reportIndexsChanged) {
        List<String> parentIds = currentIndexs.stream()
                .map(ReportIndex::getpId)
                .distinct()
                .filter(id -> null != id && !reportIndexsChanged.contains(id) && !reportIndexMapToUpdateTime.containsKey(id))
                .collect(Collectors.toList());
        try {
            List<ReportIndex> parentIndexes = getReportIndexsByIds(parentIds);
            if (CollectionUtils.isNotEmpty(parentIndexes)) {
                parentIndexes.forEach(index -> {
                    index.setLastUpdateTime(currentTime);
                    reportIndexMapToUpdateTime.put(index.getId(), index);
                });
                updateParentMap(parentIndexes, reportIndexMapToUpdateTime, currentTime, reportIndexsChanged);
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("getting parent for updating error! parent ids:{}", parentIds);
        }
    }

    @Override
    public boolean updateReportIndex(ReportIndex reportIndex) throws Exception {
        return updateReportIndex(Collections.singletonList(reportIndex));
    }

    public boolean updateReportIndex(List<ReportIndex> reportIndexList) throws Exception {
        return getReportIndexCell().update(reportIndexList);
    }

    @Override
    public List<ReportIndex> removeReportIndex(String reportId, Function<Collection<ReportIndex>, FineTry<Boolean>> checkFunction) throws Exception {
        return removeReportIndex(Collections.singletonList(reportId), checkFunction);
    }

    @Override
    public List<ReportIndex> removeReportIndex(List<String> reportIds, Function<Collection<ReportIndex>, FineTry<Boolean>> checkFunction) throws Exception {
        // With no ids, a new empty list is returned and nothing is read or changed.
        if (CollectionUtils.isNotEmpty(reportIds)) {
            long currentTime = System.currentTimeMillis();
            List<String> reportIdsToRemove = reportIds.stream()
                    .filter(Objects::nonNull)
                    .distinct()
                    .collect(Collectors.toList());
            // Ids with no stored index simply do not appear in the map, so they are neither
            // checked nor deleted.
            List<ReportIndex> reportIndexesSelectToRemove = getReportIndexsByIds(reportIdsToRemove);
            Map<String, ReportIndex> allReportIndexMapToRemove = reportIndexesSelectToRemove.stream()
                    .collect(Collectors.toMap(ReportIndex::getId, index -> index));
            // The map is filled with all descendants before the ancestor walk. Because the walk
            // starts only from the selected indexes and excludes every id in the map, removing B
            // and its child C stamps B's parent but never B.
            updateChildMap(reportIdsToRemove, allReportIndexMapToRemove);
            Map<String, ReportIndex> reportIndexMapToUpdateTime = new HashMap<>();
            updateParentMap(reportIndexesSelectToRemove, reportIndexMapToUpdateTime, currentTime, Collections.unmodifiableSet(allReportIndexMapToRemove.keySet()));
            // The check sees the full set, descendants included. On failure its exception is
            // thrown and nothing is deleted or saved, though the ancestor objects already carry
            // the new lastUpdateTime in memory.
            FineTry<Boolean> apply = checkFunction.apply(allReportIndexMapToRemove.values());
            if (apply.isSuccess()) {
                // All collected ids are deleted with one "reportId" in-restriction query, and only
                // then are the ancestors saved.
                remove(QueryFactory.create().addRestriction(RestrictionFactory.in("reportId", new HashSet<>(allReportIndexMapToRemove.keySet()))));
                for (ReportIndex reportIndex : reportIndexMapToUpdateTime.values()) {
                    update(reportIndex);
                }
                // The removed indexes come back in HashMap iteration order, not input order.
                return new ArrayList<>(allReportIndexMapToRemove.values());
            } else {
                throw apply.getException();
            }
        }
        return new ArrayList<>();

    }

    /**
     * Loads the children of the current ids and drops any already in the map. It recurses into the
     * folder children before recording the current level, so each level is filled bottom-up. A
     * load failure is logged and stops that branch, and the removal goes on with whatever was
     * collected.
     */
    private void updateChildMap(List<String> currentReportIds, Map<String, ReportIndex> allReportIndexMapToRemove) {
        try {
            List<ReportIndex> childIndexes = getReportIndexsByPids(currentReportIds).stream()
                    .filter(index -> !allReportIndexMapToRemove.containsKey(index.getId()))
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(childIndexes)) {
                List<String> childIds = childIndexes.stream()
                        .filter(ReportIndex::isFolder)
                        .map(ReportIndex::getId)
                        .distinct()
                        .collect(Collectors.toList());
                updateChildMap(childIds, allReportIndexMapToRemove);
                childIndexes.forEach(reportIndex -> allReportIndexMapToRemove.put(reportIndex.getId(), reportIndex));
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("getting children for removing error! parent ids:{}", currentReportIds);
        }
    }

    public boolean removeAll() throws Exception {
        return getReportIndexCell().removeAll();
    }

    public void add(ReportIndex reportIndex) throws Exception {
        getReportIndexCell().add(reportIndex);
    }

    public void update(ReportIndex reportIndex) throws Exception {
        getReportIndexCell().update(reportIndex);
    }

    public void remove(QueryCondition queryCondition) throws Exception {
        getReportIndexCell().remove(queryCondition);
    }

    public boolean umountDir(String reportId, String dirId) throws Exception {
        Map<String, String> reportNodeMap = new HashMap<>();
        reportNodeMap.put(reportId, dirId);
        return umountDir(reportNodeMap);
    }

    public boolean umountDir(Map<String, String> reportNodeMap) throws Exception {
        // Ids with no stored index are skipped. peek sets each loaded index's new directory list,
        // and all of them are saved in a single batch update.
        List<ReportIndex> reportIndexList = getReportIndexsByIds(new ArrayList<>(reportNodeMap.keySet())).stream()
                .peek(reportIndex -> umountReport(reportIndex, reportNodeMap.get(reportIndex.getId())))
                .collect(Collectors.toList());
        return updateReportIndex(reportIndexList);
    }

    private ReportIndex umountReport(ReportIndex index, String dirId) {
        List<String> mountedDirIds = index.getMountedDirIds();
        // The list is copied before editing, so the list returned by the getter is never changed
        // in place; a null list counts as empty.
        List<String> newList = null != mountedDirIds ? new ArrayList<>(mountedDirIds) : new ArrayList<>();
        CollectionUtils.removeAllElement(newList, dirId);
        index.setMountedDirIds(newList);
        // When no mounted directory is left, the hangout type falls back to NORMAL.
        if (CollectionUtils.isEmpty(newList)) {
            index.setHangout(FineHangoutType.NORMAL);
        }
        return index;
    }

    public boolean mountDir(String reportId, String dirId) throws Exception {
        Map<String, String> reportNodeMap = new HashMap<>();
        reportNodeMap.put(reportId, dirId);
        return mountDir(reportNodeMap);
    }

    public boolean mountDir(Map<String, String> reportNodeMap) throws Exception {
        List<ReportIndex> reportIndexList = getReportIndexsByIds(new ArrayList<>(reportNodeMap.keySet()));
        // The collected list is discarded; the stream only runs mountReport on the same objects
        // that are then passed to the batch update.
        reportIndexList.stream()
                .peek(reportIndex -> mountReport(reportIndex, reportNodeMap.get(reportIndex.getId())))
                .collect(Collectors.toList());
        return updateReportIndex(reportIndexList);
    }

    private ReportIndex mountReport(ReportIndex index, String dirId) {
        List<String> mountedDirIds = index.getMountedDirIds();
        List<String> newList = null != mountedDirIds ? new ArrayList<>(mountedDirIds) : new ArrayList<>();
        // dirId is added only if not already present, and the hangout type is set to HANGOUT
        // whether or not the list changed.
        CollectionUtils.putIfAbsent(newList, dirId);
        index.setMountedDirIds(newList);
        index.setHangout(FineHangoutType.HANGOUT);
        return index;
    }
}
