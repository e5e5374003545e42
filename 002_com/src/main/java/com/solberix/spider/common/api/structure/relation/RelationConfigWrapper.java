/*
 * Wraps a RelationConfiguration and derives views from it on first request: table id sets, the
 * overall path map from RelationUtils.createOverallPath, the keys that have more than one path,
 * and usable paths after subtracting the configured disabled paths. The configuration field is
 * final and these caches are filled only when null, so a wrapper reflects one configuration.
 * RelationConfigUpdater applies changes by building a new wrapper, and may pre-seed its overall
 * path map through setAllPathMap. Equality and hash code depend on the configuration alone.
 */
package com.solberix.spider.common.api.structure.relation;

import com.solberix.spider.common.api.structure.relation.helper.RelationUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class RelationConfigWrapper {
    private final RelationConfiguration configuration;
    /**
     * The caches below are null until first requested, then computed from the configuration and
     * kept.
     */
    private Set<String> tablesInRelation;
    private Set<String> primaryTablesInRelation;
    private Set<String> attachTablesInRelation;
    /**
     * Enabled paths per key that has more than one path. This field is filled together with
     * multiAllPath by initUsablePath.
     */
    private Map<PathInfo, List<RelationPath>> multiPath;
    private Map<PathInfo, List<RelationPath>> multiAllPath;
    private Map<PathInfo, List<RelationPath>> allUsablePath;
    /**
     * Overall path map, filled by getAllRelatePath or preset through setAllPathMap.
     */
    private Map<PathInfo, List<RelationPath>> allPath;

    public RelationConfigWrapper(RelationConfiguration configuration) {
        this.configuration = configuration;
    }

    public RelationConfigWrapper() {
        this.configuration = new RelationConfiguration();
    }

    public List<Relation> getRelations() {
        return configuration.getRelations();
    }

    /**
     * 获取所有连外的表的id，此方法已废弃
     *
     * @return 连外的表的id
     */
    @Deprecated
    public Set<String> getMemoryAttachTableIDs() {
        return configuration.getAttachTableIds();
    }

    public Set<String> getAllTables() {
        if (null == tablesInRelation) {
            // Computed once from the relation list and returned as an unmodifiable set.
            tablesInRelation = Collections.unmodifiableSet(RelationUtils.getTableIdsInRelations(getRelations()));
        }
        return tablesInRelation;
    }

    /**
     * 获取所有出现在当前关联中的主表id 集合
     *
     * @return 主表id 集合
     */
    public Set<String> getAllPrimaryTableIds() {
        if (null == primaryTablesInRelation) {
            primaryTablesInRelation = Collections.unmodifiableSet(RelationUtils.getPrimaryTableIds(getRelations()));
        }
        return primaryTablesInRelation;
    }

    /**
     * 获取所有出现在当前关联中的连接表id 集合
     *
     * @return 连接表id 集合
     */
    public Set<String> getAllAttachTableIds() {
        if (null == attachTablesInRelation) {
            attachTablesInRelation = Collections.unmodifiableSet(RelationUtils.getAttachTableIds(getRelations()));
        }
        return attachTablesInRelation;
    }

    /**
     * 获取可用的多路径设置
     *
     * @return 可用的多路径设置. key：可用路径有多条的基础路径；value：该基础路径下启用的路径列表
     */
    public Map<PathInfo, List<RelationPath>> getMultipath() {
        if (null == multiPath) {
            // initUsablePath fills multiPath and multiAllPath together, so either getter
            // initialises both.
            initUsablePath();
        }
        return multiPath;
    }

    /**
     * 获取不可用的多路径设置
     *
     * @return 不可用的多路径设置
     */
    public Map<PathInfo, List<RelationPath>> getUnusedMultipath() {
        // Read straight from the configuration each time, without a cache.
        return configuration.getMultiUnusedPath();
    }

    /**
     * 获取所有的多路径设置
     *
     * @return 所有的多路径设置. key：总路径有多条的基础路径；value：该基础路径下总路径列表
     */
    public Map<PathInfo, List<RelationPath>> getMultiAllPath() {
        if (null == multiAllPath) {
            initUsablePath();
        }
        return multiAllPath;
    }

    /**
     * 获取所有连外表对应的关联路径
     *
     * @return 关联路径
     */
    public Map<PathInfo, List<RelationPath>> getAllRelatePath() {
        if (null == allPath) {
            // Base for every other path map in this class.
            allPath = Collections.unmodifiableMap(RelationUtils.createOverallPath(getRelations()));
        }
        return allPath;
    }

    /**
     * 获取所有连外表对应的可用的关联路径
     *
     * @return 可用的关联路径
     */
    public Map<PathInfo, List<RelationPath>> getAllUsableRelatePath() {
        if (null == allUsablePath) {
            allUsablePath = Collections.unmodifiableMap(initAllUsableRelatePath());
        }
        return allUsablePath;
    }

    /**
     * 获取指定的主表距离连外表的可用关联路径
     *
     * @param primaryTableId 主表id
     * @return 可用的关联路径
     */
    public Map<PathInfo, List<RelationPath>> getUsableStartRelatePath(String primaryTableId) {
        // Tables that are not primary in any relation get an empty map. Otherwise usable paths are
        // filtered by start table, and a new map is built on each call.
        if (getAllPrimaryTableIds().contains(primaryTableId)) {
            return Collections.unmodifiableMap(getAllUsableRelatePath()
                .entrySet().stream()
                .filter(entry -> CompareUtils.isEqual(entry.getKey().getPathStart(), primaryTableId))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * 获取指定的连外表距离主表的可用关联路径
     *
     * @param attachTableId 连外表id
     * @return 可用的关联路径
     */
    public Map<PathInfo, List<RelationPath>> getUsableEndRelatePath(String attachTableId) {
        // The same filtering applies, but by end table, for tables that appear as attached in some
        // relation.
        if (getAllAttachTableIds().contains(attachTableId)) {
            return Collections.unmodifiableMap(getAllUsableRelatePath()
                .entrySet().stream()
                .filter(entry -> CompareUtils.isEqual(entry.getKey().getPathEnd(), attachTableId))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * 根据总路径列表和不可用路径设置，生成可用的多路径列表和总的多路径列表
     */
    private void initUsablePath() {
        Map<PathInfo, List<RelationPath>> allPath = getAllRelatePath();
        Map<PathInfo, List<RelationPath>> multiPath = new HashMap<>();
        Map<PathInfo, List<RelationPath>> multiUnusedPath = getUnusedMultipath();
        Map<PathInfo, List<RelationPath>> multiAllPath = new HashMap<>();
        for (Map.Entry<PathInfo, List<RelationPath>> entry : allPath.entrySet()) {
            PathInfo pathInfo = entry.getKey();
            List<RelationPath> paths = entry.getValue();
            // Only keys with at least two paths count as multipath.
            if (paths != null && paths.size() > 1) {
                multiAllPath.put(pathInfo, new ArrayList<>(paths));
                List<RelationPath> unusedPath = multiUnusedPath.get(pathInfo);
                if (CollectionUtils.isNotEmpty(unusedPath)) {
                    List<RelationPath> allPaths = new ArrayList<>(paths);
                    // Enabled paths are all paths minus the disabled ones. Example: [p1, p2, p3]
                    // with disabled [p3] gives [p1, p2]. If every path is disabled, the key is
                    // left out of multiPath but stays in multiAllPath.
                    allPaths.removeAll(unusedPath);
                    if (CollectionUtils.isNotEmpty(allPaths)) {
                        multiPath.put(pathInfo, Collections.unmodifiableList(allPaths));
                    }
                } else {
                    // With no disabled entry for the key, all of its paths are enabled.
                    List<RelationPath> allPaths = new ArrayList<>(paths);
                    multiPath.put(pathInfo, Collections.unmodifiableList(allPaths));
                }
            }
        }
        this.multiPath = Collections.unmodifiableMap(multiPath);
        this.multiAllPath = Collections.unmodifiableMap(multiAllPath.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
            entry -> Collections.unmodifiableList(entry.getValue()))));
    }

    private Map<PathInfo, List<RelationPath>> initAllUsableRelatePath() {
        Map<PathInfo, List<RelationPath>> result = new HashMap<>();
        Map<PathInfo, List<RelationPath>> allRelatePath = getAllRelatePath();
        Map<PathInfo, List<RelationPath>> unusedMultipath = getUnusedMultipath();
        for (Map.Entry<PathInfo, List<RelationPath>> entry : allRelatePath.entrySet()) {
            PathInfo pathInfo = entry.getKey();
            List<RelationPath> paths = new ArrayList<>(entry.getValue());
            // Unlike initUsablePath, keys with a single path are included here and can also have
            // it disabled.
            List<RelationPath> unusedPaths = unusedMultipath.get(pathInfo);
            if (null != unusedPaths) {
                paths.removeAll(unusedPaths);
            }
            // Keys whose paths are all disabled are left out.
            if (CollectionUtils.isNotEmpty(paths)) {
                result.put(pathInfo, Collections.unmodifiableList(paths));
            }
        }
        return result;
    }

    /**
     * 返回两个表之间的关联路径
     *
     * @return 表关联路径
     */
    public List<RelationPath> getRelationsBetweenTwoTables(String primaryTableId, String attachTableId, PathVisitor visitor) {
        // Uses the overall path map, so disabled paths are included in the traversal.
        return RelationUtils.traversePathBetweenTwoTables(getAllRelatePath(), primaryTableId, attachTableId, visitor);
    }

    /**
     * 获取直接关联到指定table（方法中的参数）下面的relations
     *
     * @param tableId 主键
     * @return List relations
     */
    public List<Relation> getDownRelationsByTableId(String tableId) {
        // Collects relations whose primary table equals the id, in list order, into a new list on
        // each call.
        List<Relation> downRelations = new ArrayList<>();
        for (Relation relation : getRelations()) {
            String primaryTableId = relation.getPrimaryTableId();
            if (CompareUtils.isEqual(primaryTableId, tableId)) {
                downRelations.add(relation);
            }
        }
        return downRelations;
    }

    /**
     * 获取直接关联到指定table（方法中的参数）上面的relations
     *
     * @param tableId 主键
     * @return List relations
     */
    public List<Relation> getUpRelationsByTableId(String tableId) {
        // Collects relations whose attached table equals the id, in list order.
        List<Relation> upRelations = new ArrayList<>();
        for (Relation relation : getRelations()) {
            String attachedTableId = relation.getAttachedTableId();
            if (CompareUtils.isEqual(attachedTableId, tableId)) {
                upRelations.add(relation);
            }
        }
        return upRelations;
    }

    public RelationConfiguration getStorageConfig() {
        return configuration;
    }

    @Override
    public boolean equals(Object o) {
        // Cached views are ignored, so wrappers over equal configurations are equal.
        return o instanceof RelationConfigWrapper
            && AssistUtils.equals(configuration, ((RelationConfigWrapper) o).configuration);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(configuration);
    }

    /**
     * @param newAllPath 新的路径设置
     */
    void setAllPathMap(Map<PathInfo, List<RelationPath>> newAllPath) {
        // Stored as given, without an unmodifiable wrapper. A null value leaves getAllRelatePath
        // to compute the map lazily.
        this.allPath = newAllPath;
    }
}
