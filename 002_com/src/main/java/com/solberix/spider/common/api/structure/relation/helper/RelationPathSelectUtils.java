/*
 * Picks, for a root table and a set of selected tables, one relation path from the root to each
 * other selected table, then reshapes the result. selectFromRoot drives the pipeline: it asks the
 * config wrapper for candidate paths and keeps the one covering the most selected tables. It then
 * drops paths whose end table already lies inside another kept path. Finally it swaps each segment
 * between consecutive selected tables for a configured multipath when one exists without forming a
 * circle, with ties going to RelationUtils.getShortestPath.
 */
package com.solberix.spider.common.api.structure.relation.helper;

import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.visitor.AllPathVisitor;
import com.solberix.spider.common.api.structure.relation.visitor.TablePredicatePathVisitor;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RelationPathSelectUtils {

    /**
     * select path start from root
     *
     * @param root
     * @param tableIds
     * @param configWrapper
     * @param entryIdPredicate
     * @return
     */
    public static List<RelationPath> selectFromRoot(String root, List<String> tableIds, RelationConfigWrapper configWrapper, Predicate<String> entryIdPredicate) {
        // Keyed by end table, so each selected table holds at most one chosen path; a duplicate id
        // in tableIds simply replaces the earlier entry.
        Map<String, RelationPath> relationPathEndMap = new HashMap<>();
        for (String tableId : tableIds) {
            if (CompareUtils.isEqual(root, tableId)) {
                continue;
            }
            // Paths accepted through entryIdPredicate are tried first; only when none come back
            // are all paths between the two tables considered.
            List<RelationPath> relationPaths = configWrapper.getRelationsBetweenTwoTables(root, tableId, new TablePredicatePathVisitor(entryIdPredicate));
            if (CollectionUtils.isEmpty(relationPaths)) {
                relationPaths = configWrapper.getRelationsBetweenTwoTables(root, tableId, new AllPathVisitor());
            }
            // A table with no path from the root gets no entry and so is absent from the result.
            Optional<RelationPath> pathOptional = getMaxTableCoverPath(relationPaths, tableIds);
            pathOptional.ifPresent(relationPath -> {
                RelationPath path = relationPathEndMap.put(tableId, relationPath);
            });
        }
        List<RelationPath> distinctRelationPaths = distinctResultPath(relationPathEndMap, tableIds);
        Map<PathInfo, List<RelationPath>> usablePathMap = configWrapper.getMultipath();
        return  getUsablePaths(distinctRelationPaths, usablePathMap, tableIds);
    }

    /**
     * find max cover path
     *
     * @param relationPaths
     * @param tableIds
     * @return
     */
    private static Optional<RelationPath> getMaxTableCoverPath(List<RelationPath> relationPaths, List<String> tableIds) {
        if (CollectionUtils.isEmpty(relationPaths)) {
            return Optional.empty();
        }
        if (relationPaths.size() == 1) {
            return Optional.ofNullable(relationPaths.get(0));
        }
        // Groups candidates by how many selected tables they pass, then takes the shortest among
        // those with the highest count; e.g. counts 3, 3 and 2 leave the two paths with 3, and the
        // one with fewer relations wins, the first on a tie; if every count is 0, the group under
        // key 0 is used.
        Map<Integer, List<RelationPath>> map = new HashMap<>();
        int max = 0;
        for (RelationPath path : relationPaths) {
            int count = getTableInPathCount(path, tableIds);
            if (count > max) {
                max = count;
            }
            List<RelationPath> paths = map.computeIfAbsent(count, k -> new ArrayList<>());
            paths.add(path);
        }
        return RelationUtils.getShortestPath(map.get(max));
    }

    /**
     * table in path count
     *
     * @param path
     * @param tableIds
     * @return
     */
    private static int getTableInPathCount(RelationPath path, List<String> tableIds) {
        // Every table id in the path is counted, the start included, and a table occurring twice
        // counts twice.
        List<String> pathTables = path.getTableIds();
        int count = 0;
        for (String tableId : pathTables) {
            if (tableIds.contains(tableId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * distinct repeat path
     * eg:
     * c->b
     * c->b->d
     * keep the latter
     *
     * @param relationPathEndMap
     * @param tableIds
     * @return
     */
    private static List<RelationPath> distinctResultPath(Map<String, RelationPath> relationPathEndMap, List<String> tableIds) {
        // Mutates the map passed in; because removal happens as the loop goes, a path already
        // removed no longer causes other paths to be dropped.
        for (String tableId : tableIds) {
            if (isTableIdPassedBy(tableId, relationPathEndMap)) {
                relationPathEndMap.remove(tableId);
            }
        }
        // The map is a HashMap, so the order of the returned paths is unspecified.
        return new ArrayList<>(relationPathEndMap.values());
    }

    /**
     * check table is path passed tableId
     *
     * @param tableId
     * @param relationPathEndMap
     * @return
     */
    private static boolean isTableIdPassedBy(String tableId, Map<String, RelationPath> relationPathEndMap) {
        for (Map.Entry<String, RelationPath> entry : relationPathEndMap.entrySet()) {
            RelationPath path = entry.getValue();
            List<String> tableIds = path.getTableIds();
            // Index 0 and the last index are skipped, so only interior tables count; a path merely
            // starting or ending at tableId does not hide it.
            for (int i = 1; i < tableIds.size() - 1; i++) {
                if (CompareUtils.isEqual(tableId, tableIds.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * replace whole path to usable path
     * eg: d -> e -> f
     * but there is no path for d->f,
     * we use multipath config d->e and e->f to replace whole path
     *
     * @param relationPaths
     * @param usablePathMap
     * @param selectTableIds
     * @return
     */
    private static List<RelationPath> getUsablePaths(List<RelationPath> relationPaths, Map<PathInfo, List<RelationPath>> usablePathMap, List<String> selectTableIds) {
        List<RelationPath> resultPaths = new ArrayList<>();
        for (RelationPath path : relationPaths) {
            resultPaths.add(getReplacedUsablePath(path, usablePathMap, selectTableIds));
        }
        return resultPaths;
    }

    /**
     * get usable path
     *
     * @param currentPath
     * @param usablePathMap
     * @param selectTableIds
     * @return
     */
    private static RelationPath getReplacedUsablePath(RelationPath currentPath, Map<PathInfo, List<RelationPath>> usablePathMap, List<String> selectTableIds) {
        RelationPath resultPath = new RelationPath(), subPath = new RelationPath();
        List<Relation> relationsInCurrentPath = currentPath.getPath();
        String start = currentPath.getStart();
        // Relations accumulate in subPath until one ends at a selected table; that segment is then
        // replaced by a configured path if one is usable, otherwise kept as walked, and its end
        // becomes the next start. Example: r->x->s->y with s and y selected gives segments r..s
        // and s..y.
        for (Relation relation : relationsInCurrentPath) {
            subPath.add(relation);
            String end = relation.getAttachedTableId();
            if (selectTableIds.contains(end)) {
                Optional<RelationPath> relationPath = getUsableSubPath(start, end, usablePathMap, resultPath);
                if (relationPath.isPresent()) {
                    resultPath.add(relationPath.get());
                } else {
                    resultPath.add(subPath);
                }
                subPath.clearAll();
                start = end;
            }
        }
        return resultPath;
    }

    /**
     * get usable path and doesn't make to a circle
     *
     * @param start
     * @param end
     * @param usablePathMap
     * @param currentPath
     * @return
     */
    private static Optional<RelationPath> getUsableSubPath(String start, String end, Map<PathInfo, List<RelationPath>> usablePathMap, RelationPath currentPath) {
        PathInfo pathInfo = new PathInfo(start, end);
        if (CollectionUtils.isNotEmptyMap(usablePathMap)) {
            List<RelationPath> paths = usablePathMap.get(pathInfo);
            if (CollectionUtils.isNotEmpty(paths)) {
                // Candidates that would revisit tables already in the path built so far are
                // removed before the shortest is chosen.
                paths = paths.stream().filter(p -> !isCircle(currentPath, p)).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(paths)) {
                    return RelationUtils.getShortestPath(paths);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * check is a circle
     *
     * @param existPath
     * @param checkPath
     * @return
     */
    private static boolean isCircle(RelationPath existPath, RelationPath checkPath) {
        List<String> existTables = existPath.getTableIds(), checkTables = checkPath.getTableIds();
        // Tables shared by both paths lower the distinct count, and one shared table is allowed as
        // the joint: [a,b] and [b,c] give 4 against 3+1, no circle; [a,b,c] and [c,b] give 5
        // against 3+1, a circle.
        int pathLength = Stream.concat(existTables.stream(), checkTables.stream()).collect(Collectors.toSet()).size();
        return existTables.size() + checkTables.size() > pathLength + 1;
    }
}
