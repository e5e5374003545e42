/*
 * Applies edits to a relation configuration: each public mutator reads the current wrapper,
 * computes a new relation list and a new map of disabled ("unused") paths, and swaps in a newly
 * built wrapper through updateWrapper. Relation edits go through updateRelation or deleteRelation,
 * which return a RelationUpdaterResult. updateWrapperWithRelationUpdaterResult then drops disabled
 * paths that no longer fit the new relations before the swap. Path edits compute the new disabled
 * map directly and keep the relation list unchanged. Every public method is synchronized on the
 * updater and returns this, so calls can be chained and getConfigWrapper sees the latest result.
 */
package com.solberix.spider.common.api.structure.relation;

import com.solberix.spider.common.api.structure.relation.helper.RelationUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * 关联配置数据更新器
 */
public class RelationConfigUpdater {
    /**
     * Each update assigns a newly built wrapper here instead of editing the relation list of the
     * existing one.
     */
    private RelationConfigWrapper configWrapper;

    private RelationConfigUpdater(RelationConfigWrapper configWrapper) {
        this.configWrapper = configWrapper;
    }

    public static RelationConfigUpdater create(
        List<Relation> relations,
        Set<String> attachTableIds,
        Map<PathInfo, List<RelationPath>> multiUnusedPath) {
        return new RelationConfigUpdater(new RelationConfigWrapper(
            new RelationConfiguration(relations, attachTableIds, multiUnusedPath)));
    }

    public static RelationConfigUpdater create(RelationConfiguration configuration) {
        return new RelationConfigUpdater(new RelationConfigWrapper(configuration));
    }

    public static RelationConfigUpdater create(RelationConfigWrapper configuration) {
        return new RelationConfigUpdater(configuration);
    }

    /**
     * 更新指定表所包含的关联.
     * 此方法会删除掉不在传入的 relations 集合中存在的关联，同时添加所以新加入的关联，还有不在原来的关联设置中含有的关联
     *
     * @param tableId   需要更新的表Id
     * @param relations 新的关联设置
     * @return this
     */
    synchronized public RelationConfigUpdater updateRelation(String tableId, final List<Relation> relations) {
        // A null or empty table id makes the call a no-op.
        if (StringUtils.isNotEmpty(tableId)) {
            // A null list becomes empty, so every relation touching the table is removed. Input
            // relations that do not touch the table are dropped, and distinct removes equal
            // duplicates.
            List<Relation> newUpdateRelations = null == relations ? Collections.emptyList()
                : relations.stream().filter(relation -> inRelation(relation, tableId)).distinct().collect(Collectors.toList());
            List<Relation> originRelations = configWrapper.getRelations();
            // The predicate scopes the replacement to relations where the table is primary or
            // attached, and all others are kept. Example: origin [A-B, B-C, C-D], table B, input
            // [A-B, B-E] gives [A-B, C-D, B-E] with B-C reported as removed.
            RelationUpdaterResult result = updateRelation(originRelations, newUpdateRelations, relation -> inRelation(relation, tableId));
            updateWrapperWithRelationUpdaterResult(result);
        }
        return this;
    }

    /**
     * 批量更新表关联设置.
     * 此方法会删除掉不在传入的表对应的关联集合中存在的关联，同时添加所以新加入的关联，还有不在原来的关联设置中含有的关联，适用于更新一批表.
     *
     * @param updateRelationMap key: 表Id；value: 表的新的关联设置
     * @return this
     */
    synchronized public RelationConfigUpdater updateRelations(Map<String, List<Relation>> updateRelationMap) {
        // A null or empty map makes the call a no-op.
        if (CollectionUtils.isNotEmptyMap(updateRelationMap)) {
            List<Relation> newUpdateRelations = getAllValidRelations(updateRelationMap);
            List<Relation> originRelations = configWrapper.getRelations();
            Set<String> updateTableIds = updateRelationMap.keySet();
            // The new set is the union over all keys, so a relation between two updated tables
            // survives if either table's list contains it. A key mapped to null contributes
            // nothing, so all relations touching that table are removed.
            RelationUpdaterResult result = updateRelation(originRelations, newUpdateRelations, relation -> inRelation(relation, updateTableIds));
            updateWrapperWithRelationUpdaterResult(result);
        }
        return this;
    }

    /**
     * 返回所有合法的、需要更新的关联
     *
     * @param updateRelationMap key：表Id，value：表需要更新的关联
     * @return 所有合法的、需要更新的关联
     */
    @NotNull
    private List<Relation> getAllValidRelations(Map<String, List<Relation>> updateRelationMap) {
        // Each table's list is filtered to relations touching that table, then the lists are
        // merged and equal relations deduplicated. Example: {A: [A-B, C-D], B: [A-B]} yields
        // [A-B].
        return updateRelationMap.keySet()
            .stream()
            .map(tableId -> {
                List<Relation> relationList = updateRelationMap.get(tableId);
                return null == relationList ? null : relationList.stream().filter(relation -> inRelation(relation, tableId)).collect(Collectors.toList());
            })
            .filter(Objects::nonNull)
            .flatMap(Collection::stream)
            .distinct()
            .collect(Collectors.toList());
    }

    /**
     * 更新目标业务表的 N:1 关联, 此方法会删除掉不在传入的 relations 集合中存在的关联，同时添加所以新加入的关联，还有不在原来的关联设置中含有的关联.
     *
     * @param tableId   主表Id
     * @param relations 业务表新的关联设置
     * @return this
     */
    synchronized public RelationConfigUpdater updateNtoOneRelation(String tableId, List<Relation> relations) {
        // Unlike updateRelation, a null list leaves the configuration unchanged instead of
        // clearing it.
        if (StringUtils.isNotEmpty(tableId) && null != relations) {
            List<Relation> newUpdateRelations = relations.stream().filter(relation -> inRelation(relation, tableId)).distinct().collect(Collectors.toList());
            List<Relation> originRelations = configWrapper.getRelations();

            // Only relations where the table is primary, or one-to-one relations where it is
            // attached, can be removed or added. An input relation with the table attached in a
            // non-one-to-one relation passes the filter above but is never added.
            RelationUpdaterResult result = updateRelation(originRelations, newUpdateRelations, relation -> inDownRelations(relation, tableId));
            updateWrapperWithRelationUpdaterResult(result);
        }
        return this;
    }

    /**
     * 批量更新表主表的 N:1 关联. 此方法会删除掉不在传入的表对应的关联集合中存在的关联，同时添加所以新加入的关联，还有不在原来的关联设置中含有的关联，适用于更新一批表.
     *
     * @param updateRelationMap key: 表Id；value: 表的新的关联设置
     * @return this
     */
    synchronized public RelationConfigUpdater updateMassNToOneRelation(final Map<String, List<Relation>> updateRelationMap) {
        if (CollectionUtils.isNotEmptyMap(updateRelationMap)) {
            List<Relation> newUpdateRelations = getAllValidRelations(updateRelationMap);
            List<Relation> originRelations = configWrapper.getRelations();
            Set<String> updateTableIds = updateRelationMap.keySet();
            RelationUpdaterResult result = updateRelation(originRelations
                , newUpdateRelations, relation -> isNToOneRelation(relation, updateTableIds));
            updateWrapperWithRelationUpdaterResult(result);
        }
        return this;
    }

    /**
     * 删除掉指定的关联
     *
     * @param needDeleteRelationList 需要删掉的关联集合
     * @return this
     */
    synchronized public RelationConfigUpdater deleteRelations(List<Relation> needDeleteRelationList) {
        // Null entries are dropped. Relations not present in the current list have no effect,
        // because removal matches by equals.
        if (CollectionUtils.isNotEmpty(needDeleteRelationList)) {
            List<Relation> originRelations = configWrapper.getRelations();
            List<Relation> newDeleteRelations = needDeleteRelationList.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
            RelationUpdaterResult result = deleteRelation(originRelations, newDeleteRelations);
            updateWrapperWithRelationUpdaterResult(result);
        }
        return this;
    }

    /**
     * 根据表Id删除掉指定表下的所有关联
     *
     * @param deletedTableId 需要被删掉的表Id
     * @return this
     */
    synchronized public RelationConfigUpdater deleteTable(String deletedTableId) {
        if (StringUtils.isNotEmpty(deletedTableId)) {
            List<Relation> originRelations = configWrapper.getRelations();
            // Every relation with the table on either side is removed. The remaining ones keep
            // their order.
            List<Relation> toDeleteRelations = originRelations.stream()
                .filter(relation -> inRelation(relation, deletedTableId))
                .collect(Collectors.toList());
            RelationUpdaterResult result = deleteRelation(originRelations, toDeleteRelations);
            updateWrapperWithRelationUpdaterResult(result);
        }
        return this;
    }

    /**
     * 用新的关联集合更新原有的关联集合
     *
     * @param originRelations   原有的关联集合
     * @param updateRelations   用来更新的关联集合
     * @param relationPredicate 更新规则. 当传入的 Predicate 返回 true 时，执行关联更新操作
     * @return 更新后的结果
     */
    private RelationUpdaterResult updateRelation(List<Relation> originRelations
        , List<Relation> updateRelations
        , Predicate<Relation> relationPredicate) {

        // Walks the original list in order: out-of-scope relations are kept, in-scope ones are
        // kept only if the update list contains an equal relation, and the rest are reported as
        // removed.
        List<Relation> newRelations = new ArrayList<>();
        List<Relation> removeRelations = new ArrayList<>();
        for (Relation relation : originRelations) {
            if (relationPredicate.test(relation)) {
                if (updateRelations.contains(relation)) {
                    newRelations.add(relation);
                } else {
                    removeRelations.add(relation);
                }
            } else {
                newRelations.add(relation);
            }
        }

        // Additions are the update entries with no equal relation in the original list. They are
        // appended after the kept relations, so the original order is preserved.
        List<Relation> addRelations = new ArrayList<>(updateRelations);
        addRelations.removeAll(originRelations);
        for (Relation newRelation : addRelations) {
            // Additions outside the predicate's scope are discarded, so callers cannot introduce
            // relations the update is not meant to cover.
            if (relationPredicate.test(newRelation)) {
                newRelations.add(newRelation);
            }
        }
        return new RelationUpdaterResult(newRelations, removeRelations);
    }

    /**
     * 用新的关联集合更新原有的关联集合
     *
     * @param originRelations 原有的关联集合
     * @param deleteRelations 被删除的关联集合
     * @return 更新后的结果
     */
    private RelationUpdaterResult deleteRelation(List<Relation> originRelations
        , List<Relation> deleteRelations) {
        // Keeps the original order and matches by equals. Relations to delete that are absent from
        // the original list are ignored.
        List<Relation> newRelations = new ArrayList<>();
        List<Relation> removeRelations = new ArrayList<>();
        for (Relation relation : originRelations) {
            if (!deleteRelations.contains(relation)) {
                newRelations.add(relation);
            } else {
                removeRelations.add(relation);
            }
        }
        return new RelationUpdaterResult(newRelations, removeRelations);
    }

    /**
     * 根据传入的路径标记 Map 更新原有的路径标记 Map
     *
     * @param changedPathMap 需要变更的关联路径设置. key：可用路径有多条的基础路径；value：该基础路径下启用或者禁用的路径列表
     */
    synchronized public RelationConfigUpdater updateMultipathSetting(Map<PathInfo, List<RelationPath>> changedPathMap) {
        // Each valid path listed in the map toggles its state: a disabled path is enabled and an
        // enabled one is disabled. A null or empty map is a no-op.
        if (CollectionUtils.isNotEmptyMap(changedPathMap)) {
            List<Relation> originRelations = configWrapper.getRelations();
            Map<PathInfo, List<RelationPath>> originAllPathMap = configWrapper.getMultiAllPath();

            Map<PathInfo, List<RelationPath>> originUnusedPathMap = configWrapper.getUnusedMultipath();
            // The working copy omits empty lists and copies each list, so the edits below never
            // touch the wrapper's own map.
            Map<PathInfo, List<RelationPath>> newUnusedPathMap = copyMap(originUnusedPathMap);

            //需要启用，且禁用不会导致关联断开的、原始已经是禁用状态的路径
            List<RelationPath> enablePaths = new ArrayList<>();
            //需要禁用，且当前启用状态的路径
            List<RelationPath> unablePaths = new ArrayList<>();

            // Only keys with more than one total path are considered. Keys of the input map that
            // are absent here are ignored.
            for (PathInfo pathInfo : originAllPathMap.keySet()) {
                List<RelationPath> paths = originAllPathMap.get(pathInfo);
                List<RelationPath> changedPaths = changedPathMap.get(pathInfo);
                if (CollectionUtils.isNotEmpty(changedPaths) && CollectionUtils.isNotEmpty(paths)) {
                    //变更的路径一定要在总路径中
                    List<RelationPath> validChangedPaths = changedPaths.stream()
                        .filter(paths::contains)
                        .collect(Collectors.toList());
                    List<RelationPath> originUnusedPaths = originUnusedPathMap.getOrDefault(pathInfo, Collections.emptyList());
                    for (RelationPath changePath : validChangedPaths) {
                        // A path is toggled only if every relation on it is still in the
                        // configuration. Example: with disabled [p2] and input [p1, p2], p2
                        // becomes enabled and p1 disabled.
                        if (checkRelationPath(changePath, originRelations)) {
                            if (originUnusedPaths.contains(changePath)) {
                                //当前是禁用状态，需要启用该路径
                                removeFromListMap(newUnusedPathMap, pathInfo, changePath);
                                enablePaths.add(changePath);
                            } else {
                                //当前是启用状态，需要禁用
                                addToListMap(newUnusedPathMap, pathInfo, changePath);
                                unablePaths.add(changePath);
                            }
                        }
                    }
                }
            }

            Map<PathInfo, List<RelationPath>> originPathMap = configWrapper.getMultipath();
            // Disabled paths are scanned from the original map and removed from the copy whenever
            // RelationUtils.isPathContains(path, enabledPath) holds for some newly enabled path,
            // so the enable carries over to those paths under any key.
            originUnusedPathMap.forEach((keyPathInfo, valueRelationPaths) -> valueRelationPaths.forEach(relationPath -> {
                //当前原始的禁用路径中，是enablePaths中路径的子路径，则说明改路径原本色就应该是启用状态，所以将它从禁用列表中去除
                if (null != relationPath && enablePaths.stream().anyMatch(existedPath -> RelationUtils.isPathContains(relationPath, existedPath))) {
                    removeFromListMap(newUnusedPathMap, keyPathInfo, relationPath);
                }
            }));
            // Enabled paths are taken from getMultipath, which reflects the state before this
            // call. Each one for which isPathContains holds against a newly disabled path is added
            // to the disabled copy.
            originPathMap.forEach((keyPathInfo, vauleRelationPaths) -> vauleRelationPaths.forEach(relationPath -> {
                //当前原始的启用路径中，是unablePaths中路径的子路径，则说明该路径应该变为禁用状态，所以将它加入禁用列表
                if (null != relationPath && unablePaths.stream().anyMatch(existedPath -> RelationUtils.isPathContains(relationPath, existedPath))) {
                    addToListMap(newUnusedPathMap, keyPathInfo, relationPath);
                }
            }));

            // Relations stay as they are; only the disabled-path map is replaced.
            updateWrapper(originRelations, newUnusedPathMap);
        }
        return this;
    }


    /**
     * 设置路径标记 Map
     *
     * @param updatePathMap 需要变更的关联路径设置. key：可用路径有多条的基础路径；value：该基础路径下启用或者禁用的路径列表
     */
    synchronized public RelationConfigUpdater setMultipathSetting(Map<PathInfo, List<RelationPath>> updatePathMap) {
        // The map lists enabled paths per key, and the disabled set is derived as the rest. A null
        // map is a no-op.
        if (null != updatePathMap) {
            List<Relation> originRelations = configWrapper.getRelations();
            Map<PathInfo, List<RelationPath>> originAllPathMap = configWrapper.getMultiAllPath();

            Map<PathInfo, List<RelationPath>> originUnusedPathMap = configWrapper.getUnusedMultipath();
            Map<PathInfo, List<RelationPath>> newUnusedPathMap = new HashMap<>();

            // Only keys with more than one total path are kept, so disabled entries for any other
            // key are dropped.
            for (PathInfo pathInfo : originAllPathMap.keySet()) {
                List<RelationPath> allPaths = originAllPathMap.get(pathInfo);
                List<RelationPath> updatePaths = updatePathMap.get(pathInfo);
                if (null != updatePaths) {
                    //更新是根据全部的路径来的，所以可能不存在 allPaths 中
                    List<RelationPath> unusedPaths = new ArrayList<>(allPaths);
                    // Disabled paths are all paths minus the given ones. Example: all [p1, p2, p3]
                    // and given [p1] give disabled [p2, p3]. An empty given list disables every
                    // path of the key. When the given list covers all paths, the key is omitted.
                    unusedPaths.removeAll(updatePaths);
                    if (CollectionUtils.isNotEmpty(unusedPaths)) {
                        newUnusedPathMap.put(pathInfo, unusedPaths);
                    }
                } else {
                    // Keys missing from the input keep their previous disabled list.
                    List<RelationPath> unusedPaths = originUnusedPathMap.get(pathInfo);
                    if (CollectionUtils.isNotEmpty(unusedPaths)) {
                        newUnusedPathMap.put(pathInfo, unusedPaths);
                    }
                }
            }
            updateWrapper(originRelations, newUnusedPathMap);
        }
        return this;
    }

    synchronized public RelationConfigWrapper getConfigWrapper() {
        return configWrapper;
    }

    private boolean inRelation(Relation relation, String id) {
        // True when the id equals the relation's attached or primary table id. A null relation is
        // never in relation.
        return null != relation && (CompareUtils.isEqual(relation.getAttachedTableId(), id) || CompareUtils.isEqual(relation.getPrimaryTableId(), id));
    }

    private boolean inRelation(Relation relation, Set<String> ids) {
        return null != relation && null != ids && (ids.contains(relation.getAttachedTableId()) || ids.contains(relation.getPrimaryTableId()));
    }

    private boolean inDownRelations(Relation relation, String id) {
        // Matches relations where the id is the primary table, or one-to-one relations where it is
        // the attached table.
        return null != relation && (
            (relation.isOneToOne() && CompareUtils.isEqual(relation.getAttachedTableId(), id))
                || CompareUtils.isEqual(relation.getPrimaryTableId(), id));
    }

    private boolean isNToOneRelation(Relation relation, Set<String> ids) {
        return null != relation && null != ids && ids.contains(relation.getPrimaryTableId());
    }

    private boolean containsRelation(RelationPath relationPath, Collection<Relation> relations) {
        // True if at least one relation of the path is in the collection. A null path or null
        // relation list counts as false.
        return null != relationPath && null != relationPath.getPath() && relationPath.getPath().stream().anyMatch(relations::contains);
    }

    private boolean checkRelationPath(RelationPath relationPath, Collection<Relation> relations) {
        // True only if every relation of the path is in the collection, meaning the path is still
        // fully connected.
        return null != relationPath && null != relationPath.getPath() && relations.containsAll(relationPath.getPath());
    }

    private <T, R> void removeFromListMap(Map<T, List<R>> listMap, T key, R item) {
        // A missing key is a no-op. List.remove drops the first equal element, and an emptied list
        // stays in the map.
        List<R> itemList = listMap.get(key);
        if (null != itemList) {
            itemList.remove(item);
        }
    }

    private <T, R> void addToListMap(Map<T, List<R>> listMap, T key, R item) {
        // Creates the list on the first add for a key.
        List<R> itemList = listMap.computeIfAbsent(key, k -> new ArrayList<>());
        itemList.add(item);
    }

    private <T, R> Map<T, List<R>> copyMap(Map<T, List<R>> map) {
        // Keys with empty value lists are dropped.
        return map.entrySet().stream()
            .filter(entry -> CollectionUtils.isNotEmpty(entry.getValue()))
            .collect(Collectors.toMap(Map.Entry::getKey, entry -> new ArrayList<>(entry.getValue())));
    }

    private void updateWrapperWithRelationUpdaterResult(RelationUpdaterResult result) {
        Map<PathInfo, List<RelationPath>> originUnusedPathMap = configWrapper.getUnusedMultipath();
        Collection<Relation> removeRelations = result.getRemoveRelations();
        // The disabled map is rebuilt only when relations were removed and disabled paths exist.
        // Otherwise it is reused unchanged.
        if (CollectionUtils.isNotEmpty(removeRelations)
            && CollectionUtils.isNotEmptyMap(originUnusedPathMap)) {
            //只有删除了关联才有必要去更新一下禁用路径列表，因为最坏就是禁用路径中都是新的关联所组成的
            Map<PathInfo, List<RelationPath>> newAllPath = null;
            Map<PathInfo, List<RelationPath>> newUnusedMultiPath = new HashMap<>();
            for (Map.Entry<PathInfo, List<RelationPath>> entry : originUnusedPathMap.entrySet()) {
                PathInfo key = entry.getKey();
                List<RelationPath> value = entry.getValue();
                if (null != key && CollectionUtils.isNotEmpty(value)) {
                    // The overall path map for the new relations is built at most once, and only
                    // when a non-empty disabled entry is found.
                    if (null == newAllPath) {
                        newAllPath = RelationUtils.createOverallPath(result.getNewRelations());
                    }
                    List<RelationPath> allPath = newAllPath.get(key);
                    //一个多选的路径至少得有两条路径
                    if (CollectionUtils.isNotEmpty(allPath) && allPath.size() > 1) {
                        // A disabled path survives only if all its relations still exist and none
                        // of them was among the removed ones.
                        List<RelationPath> notContainRelations = value.stream()
                            .filter(relationPath -> checkRelationPath(relationPath, result.getNewRelations()))
                            .filter(relationPath -> !containsRelation(relationPath, removeRelations))
                            .collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(notContainRelations)) {
                            newUnusedMultiPath.put(key, notContainRelations);
                        }
                    }
                }
            }
            // updateWrapper replaces configWrapper, so the next line must follow it to seed the
            // new wrapper's overall path map.
            updateWrapper(result.getNewRelations(), newUnusedMultiPath);
            // Hands over the map computed above so getAllRelatePath need not rebuild it. If it
            // stayed null, the wrapper computes it lazily.
            configWrapper.setAllPathMap(newAllPath);
        } else {
            // With only additions, or with no disabled paths, the previous disabled map is kept as
            // it is.
            updateWrapper(result.getNewRelations(), originUnusedPathMap);
        }
    }

    private void updateWrapper(List<Relation> newRelations, Map<PathInfo, List<RelationPath>> newUnusedMultiPath) {
        // Attach table ids are carried over from the current wrapper. The new wrapper starts with
        // empty caches, so its derived sets and maps are recomputed from the new state.
        configWrapper = new RelationConfigWrapper(new RelationConfiguration(newRelations
            , configWrapper.getMemoryAttachTableIDs()
            , newUnusedMultiPath));
    }

    /**
     * Pairs the resulting relation list with the relations dropped from the original list.
     */
    private static class RelationUpdaterResult {
        private final List<Relation> newRelations;
        private final List<Relation> removeRelations;

        private RelationUpdaterResult(List<Relation> newRelations, List<Relation> removeRelations) {
            this.newRelations = newRelations;
            this.removeRelations = removeRelations;
        }

        public List<Relation> getNewRelations() {
            return newRelations;
        }

        public List<Relation> getRemoveRelations() {
            return removeRelations;
        }
    }
}
