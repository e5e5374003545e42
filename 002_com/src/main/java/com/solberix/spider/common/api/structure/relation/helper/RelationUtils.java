/*
 * Static helpers over lists of directed table relations and the paths built from them. Some filter
 * or index relations by primary and attached table id, and one gathers every relation connected to
 * a table. Others inspect paths: picking the shortest, detecting and removing circles, and testing
 * containment. createOverallPath enumerates every simple directed path with a backtracking walk
 * into a map keyed by start and end table. traversePathBetweenTwoTables reads that map through a
 * PathVisitor, and hidePath prunes it to paths that contain no shorter path.
 */
package com.solberix.spider.common.api.structure.relation.helper;

import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.PathVisitor;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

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
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class RelationUtils {

    public static List<Relation> getDirectRelationsBetweenTwoTables(String primaryTableId, String attachedTableId, List<Relation> relations) {
        // Direction matters: only relations with primaryTableId on the primary side and
        // attachedTableId on the attached side match, so a relation B->A is not returned for (A,
        // B).
        List<Relation> result = new ArrayList<>();
        for (Relation relation : relations) {
            if (CompareUtils.isEqual(primaryTableId, relation.getPrimaryTableId()) && CompareUtils.isEqual(attachedTableId, relation.getAttachedTableId())) {
                result.add(relation);
            }
        }
        return result;
    }

    public static List<Relation> getDirectRelationsByTableId(String tableId, List<Relation> relations) {
        // Unlike the method above, a relation matches when the table is on either side.
        List<Relation> result = new ArrayList<>();
        for (Relation relation : relations) {
            if (CompareUtils.isEqual(tableId, relation.getAttachedTableId()) || CompareUtils.isEqual(tableId, relation.getPrimaryTableId())) {
                result.add(relation);
            }
        }
        return result;
    }

    public static List<Relation> getRelatedRelationsToTableId(String tableId, List<Relation> relations) {
        return getRelatedRelationsToTableId(tableId, relations, new HashMap<>());
    }

    /**
     * Flood fill over relations treated as undirected: each table is recorded in searchedRelations
     * before recursing, so it is expanded once and cycles terminate, while the set merges
     * relations reached along several routes. Example: A->B and C->B starting from A reach B, then
     * C, returning both relations.
     */
    private static List<Relation> getRelatedRelationsToTableId(String tableId, List<Relation> relations, Map<String, List<Relation>> searchedRelations) {
        List<Relation> directRelationsByTableId = getDirectRelationsByTableId(tableId, relations);
        Set<Relation> all = new HashSet<>(directRelationsByTableId);
        searchedRelations.put(tableId, directRelationsByTableId);
        for (Relation relation : directRelationsByTableId) {
            String attachedTableId = relation.getAttachedTableId();
            if (!searchedRelations.keySet().contains(attachedTableId)) {
                all.addAll(getRelatedRelationsToTableId(attachedTableId, relations, searchedRelations));
            }
            String primaryTableId = relation.getPrimaryTableId();
            if (!searchedRelations.keySet().contains(primaryTableId)) {
                all.addAll(getRelatedRelationsToTableId(primaryTableId, relations, searchedRelations));
            }
        }
        // Built from a HashSet, so the order is unspecified.
        return new ArrayList<>(all);
    }

    /**
     * 获取关联路径中，最短的路径
     *
     * @param configedMultipath
     * @return
     */
    public static Optional<RelationPath> getShortestPath(List<RelationPath> configedMultipath) {
        if (CollectionUtils.isNotEmpty(configedMultipath)) {
            RelationPath shortestPath = configedMultipath.get(0);
            for (int i = 1; i < configedMultipath.size(); i++) {
                // The minimum is re-read from the current best each round, and only a strictly
                // shorter path replaces it, so among equal lengths the earliest one wins.
                int min = shortestPath.getLength();
                int current = configedMultipath.get(i).getLength();
                if (current < min) {
                    shortestPath = configedMultipath.get(i);
                }
            }
            return Optional.of(shortestPath);
        }
        return Optional.empty();
    }


    /**
     * 获取relations中涉及的table的id集合
     *
     * @param relations
     * @return
     */
    public static Set<String> getTableIdsInRelations(List<Relation> relations) {
        Set<String> tableIds = new HashSet<>();
        for (Relation relation : relations) {
            tableIds.add(relation.getPrimaryTableId());
            tableIds.add(relation.getAttachedTableId());
        }
        return tableIds;
    }


    /**
     * 去掉relationPath中的成环部分，理论上说不是有效的路径
     *
     * @param path
     * @return
     */
    public static RelationPath deleteCircle(RelationPath path) {
        if (null != path && CollectionUtils.isNotEmpty(path.getPath())) {
            List<Relation> relations = path.getPath();
            List<String> tableIds = path.getTableIds();
            // The first table id that appeared earlier marks a loop; relations from its first
            // occurrence up to just before the repeat are cut, and the shorter path is checked
            // again recursively until no table repeats. Example: tables [a,b,c,b] give firstIndex
            // 1 at i 3, so relation indices 1 and 2 are dropped.
            for (int i = 0; i < tableIds.size(); i++) {
                String tableId = tableIds.get(i);
                int firstIndex = tableIds.indexOf(tableId);
                if (firstIndex < i) {
                    List<Relation> newRelations = excludeCircleFromRelations(relations, firstIndex, i);
                    RelationPath newPath = new RelationPath();
                    newPath.setPath(newRelations);
                    return deleteCircle(newPath);
                }
            }
        }
        return path;
    }

    private static List<Relation> excludeCircleFromRelations(List<Relation> relations, int from, int to) {
        List<Relation> result = new ArrayList<>();
        for (int i = 0; i < relations.size(); i++) {
            // Keeps relations before from and from to onward, so the half-open range [from, to) is
            // removed.
            if (i < from || i >= to) {
                result.add(relations.get(i));
            }
        }
        return result;
    }

    /**
     * 判断路径中是否包含 a->b->c->b 这样的环
     *
     * @param path
     * @return
     */
    public static boolean containAnCircle(RelationPath path) {
        if (path != null && path.getTableIds() != null) {
            // Any repeated table id makes the sizes differ, not only a loop back to an earlier
            // table; a null path or null table list counts as no circle.
            return !CompareUtils.isEqual(path.getTableIds().size(), new HashSet<>(path.getTableIds()).size());
        }
        return false;
    }

    /**
     * 以primary table id 做索引的map
     *
     * @param relations
     * @return
     */
    public static Map<String, List<Relation>> getPrimaryToAttachMap(List<Relation> relations) {
        Map<String, List<Relation>> relationMap = new HashMap<>();
        // Relations sharing a key stay in input order within the same list.
        for (Relation relation : relations) {
            String keyId = relation.getPrimaryTableId();
            List<Relation> relationList = relationMap.computeIfAbsent(keyId, k -> new ArrayList<>());
            relationList.add(relation);
        }
        return relationMap;
    }

    /**
     * 以attach table id 做索引的map
     *
     * @param relations
     * @return
     */
    public static Map<String, List<Relation>> getAttachToPrimaryMap(List<Relation> relations) {
        Map<String, List<Relation>> relationMap = new HashMap<>();
        for (Relation relation : relations) {
            String keyId = relation.getAttachedTableId();
            List<Relation> relationList = relationMap.computeIfAbsent(keyId, k -> new ArrayList<>());
            relationList.add(relation);
        }
        return relationMap;
    }

    public static Set<String> getPrimaryTableIds(List<Relation> relations) {
        // A null list yields an empty set, and null elements are skipped.
        return null == relations ? Collections.emptySet() : relations.stream().filter(Objects::nonNull).map(Relation::getPrimaryTableId).collect(Collectors.toSet());
    }

    public static Set<String> getAttachTableIds(List<Relation> relations) {
        return null == relations ? Collections.emptySet() : relations.stream().filter(Objects::nonNull).map(Relation::getAttachedTableId).collect(Collectors.toSet());
    }

    /**
     * 穷举出tree中所有可能的路径
     *
     * @param relations
     * @return
     */
    public static Map<PathInfo, List<RelationPath>> createOverallPath(List<Relation> relations) {
        Map<String, List<Relation>> primaryToAttachRelationMap = getPrimaryToAttachMap(relations);
        Map<PathInfo, List<RelationPath>> result = new HashMap<>();
        if (CollectionUtils.isNotEmptyMap(primaryToAttachRelationMap)) {
            // Starts from each primary table with a fresh path and visited list, so every directed
            // path that does not revisit a table gets recorded.
            for (String primary : primaryToAttachRelationMap.keySet()) {
                traversePath(primary, primaryToAttachRelationMap, result, new RelationPath(), new ArrayList<>());
            }
        }
        return result;
    }

    /**
     * tree 遍历
     *
     * @param current
     * @param primaryToAttachRelationMap
     * @param result
     * @param path
     * @param visitedTable
     */
    private static void traversePath(String current, Map<String, List<Relation>> primaryToAttachRelationMap, Map<PathInfo, List<RelationPath>> result, RelationPath path, List<String> visitedTable) {
        // visitedTable works as a stack of the tables on the current path; the final removal pops
        // current again so sibling branches can pass through it.
        if (!visitedTable.contains(current)) {
            visitedTable.add(current);
            List<Relation> currentRelations = primaryToAttachRelationMap.get(current);
            if (CollectionUtils.isNotEmpty(currentRelations)) {
                for (Relation currentRelation : currentRelations) {
                    String attachedTableId = currentRelation.getAttachedTableId();
                    if (!visitedTable.contains(attachedTableId)) {
                        // The shared path is extended, a copy of each prefix is stored under its
                        // start and end, and removeEnd undoes the extension after the recursive
                        // call. Example: A->B and B->C walked from A store A->B under (A,B) and
                        // A->B->C under (A,C).
                        path.add(currentRelation);
                        PathInfo key = new PathInfo(path.getStart(), path.getEnd());
                        List<RelationPath> relationPaths = result.computeIfAbsent(key, k -> new ArrayList<>());
                        relationPaths.add(path.copy());
                        traversePath(attachedTableId, primaryToAttachRelationMap, result, path, visitedTable);
                        path.removeEnd();
                    }
                }
            }
            visitedTable.remove(visitedTable.size() - 1);
        }
    }

    /**
     * 获取start到end的路径
     *
     * @param allPathMap
     * @param startId
     * @param endId
     * @return
     */
    public static List<RelationPath> traversePathBetweenTwoTables(Map<PathInfo, List<RelationPath>> allPathMap, String startId, String endId, PathVisitor visitor) {
        // A pair with no recorded path hands an empty list to the visitor.
        List<RelationPath> paths = allPathMap.getOrDefault(new PathInfo(startId, endId), Collections.emptyList());
        return visitor.getPaths(paths);
    }


    //---------------------隐藏拼凑路径----------------------//

    /**
     * 只保留不包含其他更短路径的路径
     *
     * @param relationPathMap
     * @return
     */
    public static Map<PathInfo, List<RelationPath>> hidePath(Map<PathInfo, List<RelationPath>> relationPathMap) {
        Map<PathInfo, List<RelationPath>> result = new HashMap<>();
        if (CollectionUtils.isNotEmptyMap(relationPathMap)) {
            // Longest first, so each path is compared only with the equal or shorter paths that
            // follow it in the sort.
            List<RelationPath> sortedPaths = relationPathMap.values().stream()
                    .flatMap(Collection::stream)
                    .filter(Objects::nonNull)
                    .sorted((o1, o2) -> Integer.compare(o2.getLength(), o1.getLength())).collect(Collectors.toList());
            for (int i = 0; i < sortedPaths.size(); i++) {
                RelationPath relationPathI = sortedPaths.get(i);
                boolean isShortest = true;
                for (int j = i + 1; j < sortedPaths.size(); j++) {
                    RelationPath relationPathJ = sortedPaths.get(j);
                    // A path containing a shorter one is left out: A->B->C is dropped when B->C is
                    // present, while single-relation paths are always kept since nothing strictly
                    // shorter and non-empty fits inside them.
                    if (isPathContains(relationPathI, relationPathJ)) {
                        isShortest = false;
                        break;
                    }
                }
                if (isShortest) {
                    PathInfo pathInfo = new PathInfo(relationPathI.getStart(), relationPathI.getEnd());
                    List<RelationPath> paths = result.computeIfAbsent(pathInfo, k -> new ArrayList<>());
                    paths.add(relationPathI);
                }
            }
        }
        return result;
    }

    /**
     * 判断 subPath 是不是 longerPath的子集(里面有一部分路径)
     * a -> b -> c -> d
     * b -> c
     *
     * @param longerPath
     * @param subPath
     * @return
     */
    public static boolean isPathContains(@NotNull RelationPath longerPath, @NotNull RelationPath subPath) {
        List<Relation> longPathRelations = longerPath.getPath();
        List<Relation> subRelations = subPath.getPath();
        // Both the table id sequence and the relation sequence must appear contiguously, and the
        // longer path needs strictly more relations, so two equal paths never contain each other.
        return CollectionUtils.isNotEmpty(longPathRelations) &&
                CollectionUtils.isNotEmpty(subRelations) &&
                longPathRelations.size() > subRelations.size() &&
                Collections.indexOfSubList(longerPath.getTableIds(), subPath.getTableIds()) > -1 &&
                Collections.indexOfSubList(longPathRelations, subRelations) > -1;
    }
}
