/*
 * Splits relation paths into groups whose paths do not conflict, then builds one RelationPathTree
 * per group. Paths are placed greedily in input order: each goes into the first group it fits,
 * otherwise into a new group. Two paths fit together if they share a leading run of relations,
 * then fork once and never meet again. indexOf then finds the first built tree that holds a given
 * path.
 */
package com.solberix.common.api.datasource.entity.build.pathtree;

import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * 选取表关联路径
 */
public class RelationPathSplitHelper {
    /**
     * 根据关联路径集合生成树的集合
     */
    public static List<RelationPathTree> getTreesFromRelationPaths(List<RelationPath> relationPaths) {
        // Tree i comes from group i. A group whose paths start at different tables makes tree
        // building throw.
        List<Set<RelationPath>> splitResult = getSplitPathsGroupFromRelationPaths(relationPaths);
        return splitResult.stream().map(RelationPathTree::getTreeFromRelationPaths).collect(Collectors.toList());
    }

    /**
     * 判断给定路径在所给路径树的第几个上，如路径和第一个树冲突，则判断是否在第二个树上
     *
     * @param relationPathTrees 路径树集合
     * @param relationPaths     给定路径
     * @return 如果在一个树上，则返回该树的位置
     * 如果到所有树上都不存在此路径，则返回-1
     */
    public static int indexOf(List<RelationPathTree> relationPathTrees, RelationPath relationPaths) {
        // A null or empty tree list means nothing can match.
        if (CollectionUtils.isEmpty(relationPathTrees)) {
            return -1;
        }
        return IntStream.range(0, relationPathTrees.size()).boxed().
                filter(i -> {
                    // A tree answers with its child positions, or with a list holding only -1 when
                    // the path is absent, so a match is any answer without -1. The first matching
                    // index wins.
                    List<Integer> myIndexes = relationPathTrees.get(i).indexOf(relationPaths);
                    return myIndexes.stream().allMatch(j -> j != -1);
                })
                .findFirst().orElse(-1);
    }

    /**
     * 由关联关系集合生成拆分的path集合，
     * 每个集合中的路径互不冲突，冲突的路径放入新的集合
     */
    public static List<Set<RelationPath>> getSplitPathsGroupFromRelationPaths(List<RelationPath> relationPaths) {
        // Because each path joins the first group it fits, the same paths in another order can
        // form other groups.
        List<Set<RelationPath>> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(relationPaths)) {
            return result;
        }
        for (RelationPath relationPath : relationPaths) {
            // Null paths are skipped and belong to no group.
            if (null == relationPath) {
                continue;
            }
            // The first non-null path opens the first group without any test.
            if (CollectionUtils.isEmpty(result)) {
                addNewListWithSinglePath(result, relationPath);
            } else {
                boolean isMatch = false;
                for (int i = 0; i < result.size(); i++) {
                    Set<RelationPath> resultItem = result.get(i);
                    // Groups are tried in the order they were created, so earlier groups fill up
                    // first.
                    if (isCurrentPathUncrossInSavedPaths(relationPath, resultItem)) {
                        CollectionUtils.putIfAbsent(resultItem, relationPath);
                        isMatch = true;
                        break;
                    }
                }
                if (!isMatch) {
                    addNewListWithSinglePath(result, relationPath);
                }
            }
        }
        return result;
    }

    /**
     * 判断当前路径是否与已存在的路径无交集
     *
     * @param relationPath 当前路径
     * @param savedPaths   已存在路径集合
     * @return true：与已有的路径无交集
     */
    public static boolean isCurrentPathUncrossInSavedPaths(RelationPath relationPath, Set<RelationPath> savedPaths) {
        // An empty group accepts any path. A path already in the group also counts as fitting, so
        // a duplicate joins the group holding its equal.
        if (CollectionUtils.isNotEmpty(savedPaths)) {
            if (savedPaths.contains(relationPath)) {
                return true;
            }
            Set<List<Relation>> savedPathTables = getTablesInSavedPaths(savedPaths);
            List<Relation> tables = getRelationPathNode(relationPath);
            return isTableNotConflict(tables, savedPathTables);
        } else {
            return true;
        }
    }

    /**
     * 判断当前路径中的表是否与已存在路径中的表冲突
     *
     * @param relations           路径
     * @param savedPathNodeLists 已存在路径集合
     */
    private static boolean isTableNotConflict(List<Relation> relations, Set<List<Relation>> savedPathNodeLists) {
        // With no relations on either side nothing can clash, so a path without relations fits any
        // group.
        if (CollectionUtils.isNotEmpty(relations) && CollectionUtils.isNotEmpty(savedPathNodeLists)) {

            for (List<Relation> savedPath : savedPathNodeLists) {
                // collect[j] is true when the saved path has the same relation at position j.
                // Positions past the saved path's end count as different, so a path that extends a
                // saved one forks where the saved path ends.
                List<Boolean> collect = IntStream.range(0, relations.size()).boxed().map(j1 -> {
                    if (savedPath.size() > j1) {
                        return AssistUtils.equals(savedPath.get(j1), relations.get(j1));
                    } else {
                        return false;
                    }
                }).collect(Collectors.toList());

                // anotherPath records that the two paths have already forked. It starts false for
                // each saved path.
                boolean anotherPath = false;
                for (int j = 0; j < collect.size(); j++) {
                    boolean contains = isAttachTableContainsInRelations(savedPath, relations.get(j).getAttachedTableId());
                    // Example with saved [A->B, B->C]: [A->B, B->D] gives [true, false], and D is
                    // not on the saved path, so it fits. [A->B, B->C, C->A] forks at index 2, but
                    // A is the saved path's start table, so it conflicts.
                    if (!collect.get(j)) {
                        //路径在此分叉，分叉后的子表不能出现在已保存路径中
                        anotherPath = true;
                        if (contains) {
                            return false;
                        }
                    } else {
                        // Matching again after a fork means the path rejoins the saved one, which
                        // also counts as a conflict.
                        if (anotherPath) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * @param savedPath       已保存路径
     * @param attachRelations 被判断的子表id
     * @return 子表是否在已存在的路径中
     */
    private static boolean isAttachTableContainsInRelations(List<Relation> savedPath, String attachRelations) {
        if (CollectionUtils.isNotEmpty(savedPath)) {
            // The table list is the saved path's start table followed by each relation's attached
            // table, e.g. [A, B, C] for [A->B, B->C].
            String primaryTableId = savedPath.get(0).getPrimaryTableId();
            List<String> collect = savedPath.stream().map(Relation::getAttachedTableId).collect(Collectors.toList());
            collect.add(0, primaryTableId);
            return collect.contains(attachRelations);
        }
        return false;
    }

    /**
     * 获取所有已经存在路径中的关联关系集合
     *
     * @param savedPaths 已保存的路径集合
     */
    private static Set<List<Relation>> getTablesInSavedPaths(Set<RelationPath> savedPaths) {
        Set<List<Relation>> result = new HashSet<>();
        if (CollectionUtils.isNotEmpty(savedPaths)) {
            savedPaths.forEach(path -> {
                List<Relation> tableIds = getRelationPathNode(path);
                result.add(tableIds);
            });
        }
        return result;
    }

    /**
     * Copies the path's relations into a fresh list. A null path, or one without relations, yields
     * an empty list rather than null.
     */
    private static List<Relation> getRelationPathNode(RelationPath path) {
        List<Relation> nodes = new ArrayList<>();
        if (null != path) {
            List<Relation> relations = path.getPath();
            if (CollectionUtils.isNotEmpty(relations)) {
                nodes.addAll(relations);
            }
        }
        return nodes;
    }

    /**
     * Wraps the path in a new one-element set and puts that set into the group list as a new
     * group.
     */
    private static void addNewListWithSinglePath(List<Set<RelationPath>> result, RelationPath relationPath) {
        Set<RelationPath> itemList = new HashSet<>();
        itemList.add(relationPath);
        CollectionUtils.putIfAbsent(result, itemList);
    }
}
