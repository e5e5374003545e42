/*
 * Gives a per-table view of relation paths for one table id fixed at construction, reading the
 * common and analysis relation sessions from the bundle's managers. The getTablePaths methods keep
 * only the multi-path keys that start or end at that table. The available-path methods hand the
 * table id to the configuration's usable-start lookup.
 */
package com.solberix.spider.conf.internalimp.bo.path;

import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.conf.internalimp.bo.bundle.ManagerBundle;
import com.solberix.spider.conf.structure.bo.ConfigBundle;
import com.solberix.spider.conf.structure.bo.SessionConfigBundle;
import com.solberix.spider.conf.structure.bo.path.TablePathsBO;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class TablePathsBOImpl implements TablePathsBO {
    private ConfigBundle configBundle;
    private String tableId;
    /**
     * Both sessions are resolved once in the constructor from the bundle's common and analysis
     * managers.
     */
    private RelationConfigurationSession commonSession;
    private RelationConfigurationSession analysisSession;

    public TablePathsBOImpl(String tableId, SessionConfigBundle configBundle) {
        this.tableId = tableId;
        this.configBundle = configBundle;
        ManagerBundle managerBundle = configBundle.getManagerBundle();
        this.commonSession = managerBundle.getCommon().getRelationConfigurationSession();
        this.analysisSession = managerBundle.getAnalysis().getRelationConfigurationSession();
    }

    @Override
    public Set<PathInfo> getTablePaths() {
        // Reads the unchecked common configuration, while the analysis variant reads the checked
        // one.
        Set<PathInfo> paths = commonSession.getConfig().getMultiAllPath().keySet();
        return filterPath(paths);
    }

    /**
     * Empty input gives a new empty set. Otherwise a path is kept when its start or its end equals
     * tableId under CompareUtils.isEqual. For example, with tableId T, the paths A→T, T→B and A→B
     * keep only the first two.
     */
    private Set<PathInfo> filterPath(Set<PathInfo> paths) {
        if (CollectionUtils.isEmpty(paths)) {
            return new HashSet<>();
        }
        return paths.stream()
                .filter(pathInfo -> CompareUtils.isEqual(pathInfo.getPathStart(), tableId) || CompareUtils.isEqual(pathInfo.getPathEnd(), tableId))
                .collect(Collectors.toSet());
    }

    @Override
    public Set<PathInfo> getTablePathsForAnalysis() {
        Set<PathInfo> paths = analysisSession.getCheckedConfig().getMultiAllPath().keySet();
        return filterPath(paths);
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getTableAvailablePath() {
        // The map comes straight from the configuration, with no null check or copy here.
        return commonSession.getConfig().getUsableStartRelatePath(tableId);
    }

    @Override
    public Map<PathInfo, List<RelationPath>> getTableAvailablePathForAnalysis() {
        return analysisSession.getConfig().getUsableStartRelatePath(tableId);
    }
}
