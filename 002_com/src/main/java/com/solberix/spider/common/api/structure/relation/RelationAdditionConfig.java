/*
 * Compares an expected RelationConfiguration with an old one once, in the constructor, and keeps
 * the differences for callers to read through the getters. Three parts are derived independently:
 * the primary tables whose relations changed, each mapped to its expected relation set; whether
 * the attached table id set changed; and which multi-unused paths were added, changed or dropped.
 * No getter recomputes anything, so new inputs need a new instance.
 */
package com.solberix.spider.common.api.structure.relation;

import com.solberix.spider.common.api.structure.relation.helper.RelationUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RelationAdditionConfig {
    private Map<String, Set<Relation>> updateRelationMap = new HashMap<>();
    private boolean attachTableReset = false;
    private Set<String> attachTableIds;
    private Map<PathInfo, List<RelationPath>> multiUnusedUpdatePath;
    private Set<PathInfo> multiUnusedRemovePath;

    public RelationAdditionConfig(RelationConfiguration expect, RelationConfiguration oldRelation) {
        compare(expect, oldRelation);
    }

    private void compare(RelationConfiguration expect, RelationConfiguration oldRelation) {
        // Relations and attached ids are copied into HashSets so that order and duplicates in the
        // configurations do not affect the comparison.
        initRelations(new HashSet<>(expect.getRelations()), new HashSet<>(oldRelation.getRelations()));
        initAttachTableIds(new HashSet<>(expect.getAttachTableIds()), new HashSet<>(oldRelation.getAttachTableIds()));
        initMultiUnusedPath(expect.getMultiUnusedPath(), oldRelation.getMultiUnusedPath());
    }

    private void initAttachTableIds(Set<String> expect, Set<String> old) {
        // When the sets are equal, attachTableIds stays null, so callers should check
        // isAttachTableReset before reading it.
        if (!expect.equals(old)) {
            attachTableReset = true;
            attachTableIds = expect;
        }
    }

    /**
     * 首先，如果仅仅只是删除，或是删除了多余项，是不用来改变可变关联的，
     * 但是如果是增加的部分需要生成新的，在增减的时候基本都是对比同一主表下的多个关联来组成关联的
     * 所以这里应该选取具备新增部分主表的相关关联（包括删除的）的代入进去
     * 最后对于删除的部分，也应该做个置空的操作，也就是在树中隐藏，一旦其有一个新增的则进行修改，否则在多余删除时就变成无效了
     *
     * @param expectRelations 期望的关联
     * @param oldRelations    原有的关联
     */
    private void initRelations(Set<Relation> expectRelations, Set<Relation> oldRelations) {
        Set<Relation> additionRelations = expectRelations.stream()
                .filter(r -> !oldRelations.contains(r)).collect(Collectors.toSet());
        Set<Relation> removeRelations = oldRelations.stream()
                .filter(r -> !expectRelations.contains(r)).collect(Collectors.toSet());
        // Collects the primary table ids of relations on either side of the difference. For
        // example, old {r1 on A} and expected {r2 on D} give {A, D}.
        Set<String> updatePrimaryKeys = Stream.of(additionRelations, removeRelations)
                .flatMap(Collection::stream)
                .map(Relation::getPrimaryTableId)
                .collect(Collectors.toSet());
        Map<String, List<Relation>> relationMap = RelationUtils.getPrimaryToAttachMap(new ArrayList<>(expectRelations));
        // Each touched primary id takes its entry from the map built from the expected relations.
        // An id with no entry gets an empty set, so every touched id still appears in
        // updateRelationMap.
        for (String updatePrimaryKey : updatePrimaryKeys) {
            if (relationMap.containsKey(updatePrimaryKey)) {
                updateRelationMap.put(updatePrimaryKey, new HashSet<>(relationMap.get(updatePrimaryKey)));
            } else {
                updateRelationMap.put(updatePrimaryKey, new HashSet<>());
            }
        }
    }


    private void initMultiUnusedPath(Map<PathInfo, List<RelationPath>> expect, Map<PathInfo, List<RelationPath>> old) {
        this.multiUnusedUpdatePath = getUpdatePath(expect, old);
        this.multiUnusedRemovePath = getRemovePath(expect, old);
    }

    private Set<PathInfo> getRemovePath(Map<PathInfo, List<RelationPath>> expect, Map<PathInfo, List<RelationPath>> old) {
        // Keys present in old but absent from expect are the dropped paths.
        return old.keySet().stream()
                .filter(k -> !expect.containsKey(k))
                .collect(Collectors.toSet());
    }

    private Map<PathInfo, List<RelationPath>> getUpdatePath(Map<PathInfo, List<RelationPath>> expect, Map<PathInfo, List<RelationPath>> old) {
        Map<PathInfo, List<RelationPath>> pathMap = new HashMap<>();
        for (Map.Entry<PathInfo, List<RelationPath>> entry : expect.entrySet()) {
            PathInfo pathInfo = entry.getKey();
            if (old.containsKey(pathInfo)) {
                List<RelationPath> oldPath = old.get(pathInfo);
                List<RelationPath> expectPath = entry.getValue();
                // List.equals is order-sensitive, so the same paths in a different order still
                // count as an update. Keys that are new in expect are always included.
                if (!oldPath.equals(expectPath)) {
                    pathMap.put(pathInfo, expectPath);
                }
            } else {
                pathMap.put(pathInfo, entry.getValue());
            }
        }
        return pathMap;
    }

    public Map<String, Set<Relation>> getUpdateRelationMap() {
        return updateRelationMap;
    }

    public boolean isAttachTableReset() {
        return attachTableReset;
    }

    public Set<String> getAttachTableIds() {
        return attachTableIds;
    }

    public Map<PathInfo, List<RelationPath>> getMultiUnusedUpdatePath() {
        return multiUnusedUpdatePath;
    }

    public Set<PathInfo> getMultiUnusedRemovePath() {
        return multiUnusedRemovePath;
    }
}
