/*
 * Stores relation paths that share a start table as a prefix tree. Each node stands for a table
 * id. Its children are keyed by the Relation that leads to them, and addPath names each child
 * after that relation's attached table. addPath merges shared leading relations. getPathsInTree
 * reads back the root-to-leaf paths, getTablesInTree the table ids, and indexOf the position of
 * each step of a path among its siblings. Children keep insertion order, which keeps those
 * positions stable.
 */
package com.solberix.common.api.datasource.entity.build.pathtree;

import com.solberix.exception.RuntimeEngineException;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class RelationPathTree implements Serializable {
    /**
     * Child nodes keyed by the relation leading to them. Insertion order gives each child its
     * position in indexOf.
     */
    private final LinkedHashMap<Relation, RelationPathTree> attachedTreeRelationMap = new LinkedHashMap<>();
    private final String primaryTableId;

    public RelationPathTree(String primaryTableId) {
        this.primaryTableId = primaryTableId;
    }

    /**
     * Replaces any child already under this relation. Unlike addPath, it does not tie the child's
     * table id to the relation.
     */
    public void putChild(Relation relation, RelationPathTree relationPathTree) {
        this.attachedTreeRelationMap.put(relation, relationPathTree);
    }

    public boolean isEnd() {
        return CollectionUtils.isEmptyMap(attachedTreeRelationMap);
    }

    /**
     * Only full root-to-leaf paths come back, not their prefixes. With children A->B->C and A->D,
     * the result is [A->B, B->C] and [A->D]. Each path is built by putting the child's relation in
     * front of every path from that child. A leaf child gives a one-relation path, and a leaf node
     * returns an empty set.
     */
    public Set<RelationPath> getPathsInTree() {
        Set<RelationPath> result = new HashSet<>();
        if (CollectionUtils.isNotEmptyMap(attachedTreeRelationMap)) {
            attachedTreeRelationMap.forEach((relation, relationPathTree) -> {
                Set<RelationPath> pathsInTree = relationPathTree.getPathsInTree();
                if (CollectionUtils.isNotEmpty(pathsInTree)) {
                    Set<RelationPath> paths = pathsInTree.stream().map(i -> {
                        List<Relation> path = new ArrayList<>(i.getPath());
                        path.add(0, relation);
                        RelationPath relationPath = new RelationPath();
                        relationPath.setPath(path);
                        return relationPath;
                    }).collect(Collectors.toSet());
                    result.addAll(paths);
                } else {
                    RelationPath relationPath = new RelationPath();
                    relationPath.setPath(Collections.singletonList(relation));
                    result.add(relationPath);
                }
            });
        }
        return result;
    }

    /**
     * Includes this node's own table id, so even a leaf returns a one-element set.
     */
    public Set<String> getTablesInTree() {
        Set<String> result = new HashSet<>();
        if (CollectionUtils.isNotEmptyMap(attachedTreeRelationMap)) {
            attachedTreeRelationMap.values().forEach(relationPathTree -> result.addAll(relationPathTree.getTablesInTree()));
        }
        result.add(primaryTableId);
        return result;
    }

    /**
     * 判断一个路径在树结构中存在的位置
     *
     * @return 返回一个坐标列表，依次为路径每一段关联在对应层子节点中的位置；
     * 路径不在树中时返回只含-1的列表
     */
    public List<Integer> indexOf(RelationPath path) {
        // The path must start at this node's table. Otherwise, or for a null path, the answer is
        // [-1].
        if (null == path || !AssistUtils.equals(path.getStart(), primaryTableId)) {
            return Collections.singletonList(-1);
        } else {
            List<Integer> result = new ArrayList<>();
            List<Relation> relationList = path.getPath();
            Relation firstRelation = relationList.get(0);
            // Example for a root with children r1 then r3: the path [r3] ending at a leaf gives
            // [1].
            if (attachedTreeRelationMap.containsKey(firstRelation)) {
                List<Relation> currentAttachRelations = new ArrayList<>(attachedTreeRelationMap.keySet());
                result.add(0, currentAttachRelations.indexOf(firstRelation));
                RelationPathTree relationPathTree = attachedTreeRelationMap.get(firstRelation);
                // Remaining relations are matched in the child subtree, and any -1 from there
                // turns the whole answer into [-1].
                if (!relationPathTree.isEnd()) {
                    RelationPath attachPath = getAttachRelationPath(relationList);
                    if (attachPath.getLength() > 0) {
                        result.addAll(relationPathTree.indexOf(attachPath));
                    }
                }
                if (result.stream().noneMatch(i -> i == -1)) {
                    return result;
                }
            }
        }
        return Collections.singletonList(-1);
    }

    /**
     * 向树中添加路径
     */
    public void addPath(List<Relation> pathRelations) {
        // An empty list adds nothing. The first relation's child is created the first time it is
        // seen and reused afterwards, so paths with the same leading relations share nodes. The
        // rest of the list is added below that child recursively.
        if (CollectionUtils.isNotEmpty(pathRelations)) {
            Relation firstRelation = pathRelations.get(0);
            if (!attachedTreeRelationMap.containsKey(firstRelation)) {
                attachedTreeRelationMap.put(firstRelation, new RelationPathTree(firstRelation.getAttachedTableId()));
            }
            if (pathRelations.size() > 1) {
                attachedTreeRelationMap.get(firstRelation).addPath(pathRelations.subList(1, pathRelations.size()));
            }
        }
    }

    /**
     * Returns the live child map, so changes made through it alter this tree.
     */
    public LinkedHashMap<Relation, RelationPathTree> getAttachTableIdRelationMap() {
        return attachedTreeRelationMap;
    }

    public String getPrimaryTableId() {
        return primaryTableId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RelationPathTree
                && AssistUtils.equals(attachedTreeRelationMap, ((RelationPathTree) o).attachedTreeRelationMap)
                && AssistUtils.equals(primaryTableId, ((RelationPathTree) o).primaryTableId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(attachedTreeRelationMap, primaryTableId);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public RelationPathTree clone() {
        // Copies every node deeply while reusing the same Relation keys.
        RelationPathTree clone = new RelationPathTree(primaryTableId);
        attachedTreeRelationMap.forEach((relation, tree) -> clone.putChild(relation, tree.clone()));
        return clone;
    }

    public static RelationPathTree getTreeFromRelationPaths(Set<RelationPath> relationPaths) {
        // Nulls are dropped and equal paths collapse, so each distinct path is added once.
        Set<RelationPath> notRepeatPaths = getNotRepeatPaths(relationPaths);
        // Throws when the set is empty or its paths start at more than one table, since a tree has
        // a single root.
        String primeTable = getSamePrimeTable(relationPaths);
        RelationPathTree relationPathTree = new RelationPathTree(primeTable);
        notRepeatPaths.forEach(i -> relationPathTree.addPath(i.getPath()));
        return relationPathTree;
    }

    /**
     * 根据带关联起点的路径获得不带起点的附属路径
     */
    private static RelationPath getAttachRelationPath(List<Relation> paths) {
        // Drops the first relation. The result is a view of the input list, and for a one-relation
        // input no path is set on it.
        RelationPath attachRelationPath = new RelationPath();
        List<Relation> attachRelations = paths.subList(1, paths.size());
        if (CollectionUtils.isNotEmpty(attachRelations)) {
            attachRelationPath.setPath(attachRelations);
        }
        return attachRelationPath;
    }

    private static String getSamePrimeTable(Set<RelationPath> relationPaths) {
        if (CollectionUtils.isNotEmpty(relationPaths)) {
            Set<String> collect = relationPaths.stream().map(RelationPath::getStart).collect(Collectors.toSet());
            if (collect.size() == 1) {
                return collect.iterator().next();
            }
        }
        throw new RuntimeEngineException("given relation paths is not same primary table");
    }

    private static Set<RelationPath> getNotRepeatPaths(Set<RelationPath> relationPaths) {
        Set<RelationPath> notRepeatedPaths = new HashSet<>();
        if (CollectionUtils.isNotEmpty(relationPaths)) {
            relationPaths.forEach(relationPath -> {
                if (relationPath != null) {
                    CollectionUtils.putIfAbsent(notRepeatedPaths, relationPath);
                }
            });
        }
        return notRepeatedPaths;
    }
}
