/*
 * Resolves report directory descriptions for one user to report index entries; a description is
 * given either as an id or as a catalog path of names. With a report id, the index is fetched
 * directly. Otherwise the path is matched against two lazily built maps from full name paths to
 * ids, one for folders and one for reports. Both maps are built once from all of the user's
 * indexes by walking each index up its parent chain. An empty path with no name stands for the
 * user's root, a synthetic index whose id is the user id. The helper also builds new folder
 * indexes with a sibling-unique default name.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.bean.report.ReportDirBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.utils.AliasChecker;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.RandomUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.common.annotations.Careful;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.solberix.data.report.ReportPublicLink;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CataLogHelper {
    private final String userId;
    /**
     * Keys are name paths from the top entry down to the entry itself; for example, [Sales, Q1] is
     * folder Q1 inside Sales. Values are index ids. Reports and folders are kept in separate maps,
     * so a report and a folder with the same path do not collide.
     */
    private final Map<List<String>, String> reportCatalogMap = new HashMap<>();
    private final Map<List<String>, String> folderCatalogMap = new HashMap<>();
    /**
     * Set once the maps are filled and never reset, so path lookups reflect the indexes as they
     * were at the first lookup on this instance.
     */
    private boolean mapInited = false;


    public CataLogHelper(String userId) {
        this.userId = userId;
    }

    private ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }

    public ReportIndex getReportIndexByReportDirBean(ReportDirBean bean) throws FineReportAbsentException {
        // A non-empty id wins over the catalog path. An id that finds nothing is an error, not a
        // fallback to path matching.
        if (StringUtils.isNotEmpty(bean.getReportId())) {
            ReportIndex reportIndex = getReportIndex(bean.getReportId());
            if (null == reportIndex) {
                throw new FineReportAbsentException(
                        InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent"),
                        bean.getReportId());
            }
            return reportIndex;
        }
        return createIndexByReportDirBean(bean);
    }

    public String getReportIdByReportDirBean(ReportDirBean bean) throws FineReportAbsentException {
        String reportId = bean.getReportId();
        if (StringUtils.isNotEmpty(reportId)) {
            return reportId;
        }
        // Without an id, the path lookup is used, which for an empty path gives the synthetic root
        // whose id is the user id.
        return createIndexByReportDirBean(bean).getId();
    }

    // Builds a new folder index under the parent, named with the default folder name made unique among its siblings
    public ReportIndex createNewReportFolder(ReportDirBean dirBean, String userId) throws Exception {
        String parentId = getParentIdByReportDirBean(dirBean);
        List<ReportIndex> siblingIndexes = getReportIndexCell().findReportIndexByPid(parentId);
        String defaultFolderName = InterProviderFactory.getProvider().getLocText("BI-Platform_New_Folder");
        AliasChecker checker = new AliasChecker(1);
        if (CollectionUtils.isNotEmpty(siblingIndexes)) {
            // Null entries and empty names are dropped, so only real sibling names are reserved.
            Set<String> siblingNames = siblingIndexes.stream().filter(Objects::nonNull).map(ReportIndex::getName).filter(StringUtils::isNotEmpty).collect(Collectors.toSet());
            checker.getAliasList().addAll(siblingNames);
        }
        // The chosen name is written back into the caller's bean.
        dirBean.setName(checker.getAlias(defaultFolderName));
        // The creator is the userId argument, not the helper's own field. The index is returned
        // without being stored by this helper.
        return createFolderIndex(userId, dirBean, parentId);
    }

    private ReportIndex createFolderIndex(String userId, ReportDirBean catalogBean, String parentId) {
        ReportIndex index = new ReportIndex();
        index.setId(RandomUtils.getUUID());
        index.setName(catalogBean.getName());
        index.setInitTime(System.currentTimeMillis());
        index.setLastUpdateTime(System.currentTimeMillis());
        index.setFolder(true);
        index.setCreateBy(userId);
        index.setPublicLink(new ReportPublicLink());
        index.setpId(parentId);
        return index;
    }

    private ReportIndex createIndexByReportDirBean(ReportDirBean dirBean) throws FineReportAbsentException {
        if (isRootDir(dirBean)) {
            return createRootIndex(userId);
        }
        // The catalog is copied so that appending the name does not change the bean's list.
        // Example: catalog [Sales] with name Q1 gives key [Sales, Q1]. With an empty name the key
        // is just [Sales].
        List<String> catalog = new ArrayList<>(dirBean.getCatalog());
        if (StringUtils.isNotEmpty(dirBean.getName())) {
            catalog.add(dirBean.getName());
        }
        // An unknown path yields a null id from the map. Whatever the lookup returns for that id,
        // a null result ends in the absent exception below.
        ReportIndex report = getReportIndex(getCataLogMap(dirBean.isFolder()).get(catalog));
        if (report != null) {
            return report;
        }
        throw new FineReportAbsentException(
                InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent_Without_ReportID"));
    }

    public String getParentIdByReportDirBean(ReportDirBean bean) throws FineReportAbsentException {
        String parentId = bean.getParentId();
        // Resolution order: explicit parent id first, then the root when the bean itself is the
        // root, else the folder named by the bean's catalog alone.
        if (StringUtils.isNotEmpty(parentId)) {
            return parentId;
        }
        if (isRootDir(bean)) {
            return createRootIndex(userId).getId();
        }
        // Example: catalog [Sales, Q1] with name Report looks up folder path [Sales, Q1]. Catalog
        // [] with name Report makes the parent bean a root, giving the user id.
        return createIndexByReportDirBean(createParentDirBean(bean)).getId();
    }

    private ReportDirBean createParentDirBean(ReportDirBean childBean) {
        List<String> catalog = new ArrayList<>(childBean.getCatalog());
        ReportDirBean parentBean = new ReportDirBean();
        parentBean.setCatalog(catalog);
        parentBean.setFolder(true);
        return parentBean;
    }

    @Careful
    private Map<List<String>, String> getCataLogMap(boolean isFolder) {
        // This is a one-time lazy fill, and the flag is set only after initCatalogMap returns.
        if (!mapInited) {
            initCatalogMap();
            mapInited = true;
        }
        return isFolder ? folderCatalogMap : reportCatalogMap;
    }

    @Careful
    private void initCatalogMap() {
        List<ReportIndex> reportIndexsByUserId = new ArrayList<>();
        try {
            // A failing query is logged and treated as an empty list. Both maps are then left
            // empty, and since the flag is still set, every later path lookup fails as absent
            // without retrying.
            reportIndexsByUserId = getReportIndexCell().findReportIndexByUserId(userId);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        // Ids must be distinct, because Collectors.toMap throws IllegalStateException on a
        // duplicate key.
        Map<String, ReportIndex> indexMap = reportIndexsByUserId.stream().collect(Collectors.toMap(ReportIndex::getId, Function.identity()));
        for (ReportIndex index : reportIndexsByUserId) {
            List<String> catalog = new ArrayList<>();
            catalog.add(index.getName());
            ReportIndex currentIndex = index;
            // Prepends each parent's name while walking up. The walk stops at a root, at an index
            // whose parent id is its own id, or at a parent missing from the user's indexes; in
            // the last two cases the partial path gathered so far is still stored.
            while (isIndexNotRoot(currentIndex)) {
                ReportIndex parent = indexMap.get(currentIndex.getpId());
                if (CompareUtils.isEqual(currentIndex.getpId(), currentIndex.getId()) || NullUtils.isNull(parent)) {
                    FineLoggerFactory.getLogger().debug("report index " + currentIndex.getName() + " is error");
                    break;
                }
                catalog.add(0, parent.getName());
                currentIndex = parent;
            }
            if (index.isFolder()) {
                folderCatalogMap.put(catalog, index.getId());
            } else {
                reportCatalogMap.put(catalog, index.getId());
            }
        }
    }

    private boolean isIndexNotRoot(ReportIndex currentIndex) {
        // An index counts as root when its parent id is empty or its id equals the user id.
        return StringUtils.isNotEmpty(currentIndex.getpId()) && !CompareUtils.isEqual(currentIndex.getId(), userId);
    }

    private boolean isRootDir(ReportDirBean dirBean) {
        // A bean is the root only when it has both no catalog and no name.
        return CollectionUtils.isEmpty(dirBean.getCatalog()) && StringUtils.isEmpty(dirBean.getName());
    }

    /**
     * The root index is synthetic and not looked up; only its id and an empty parent id are set.
     */
    private ReportIndex createRootIndex(String userId) {
        ReportIndex root = new ReportIndex();
        root.setId(userId);
        root.setpId("");
        return root;
    }

    private ReportIndex getReportIndex(String id) {
        // Lookup failures are logged and reported as null, so callers see an absent report instead
        // of an exception from the cell.
        try {
            Optional<ReportIndex> reportIndex = getReportIndexCell().find(id);
            return reportIndex.orElse(null);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return null;
        }
    }
}
