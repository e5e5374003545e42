/*
 * Finds the tables that several breadth-first relation trees share and reduces them to the ones
 * nearest the roots. getCommonTables intersects the trees' node ids and ranks each shared id by
 * the sum of its depths across all trees. It then walks that ranking, keeping an id only when no
 * id already kept lies on its path to the root in any tree.
 */
package com.solberix.spider.conf.internalimp.bo.relation.helper;

import com.fr.stable.collections.CollectionUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class RelationsBoAnalysisHelper {

    /**
     * 获取多颗树的公共节点.
     * 按公共节点在各树中的深度之和从小到大排序，
     * 依次选取到根节点的路径上不经过已选节点的公共节点
     *
     * @param dependentTrees 树的集合
     * @return 公共节点id集合
     */
    public static Set<String> getCommonTables(List<SimpleLinkedRelationTree> dependentTrees) {
        // An empty list yields an empty set, so the get(0) below always has a tree to read.
        if (CollectionUtils.isEmpty(dependentTrees)) {
            return new HashSet<>();
        }
        // Copying the first tree's ids keeps retainAll from changing that tree's nodesMap; after
        // the loop only ids present in every tree remain.
        Set<String> tempCommonTables = new HashSet<>(dependentTrees.get(0).getNodesMap().keySet());

        for (int i = 1; i < dependentTrees.size(); i++) {
            tempCommonTables.retainAll(dependentTrees.get(i).getNodesMap().keySet());
        }

        Map<String/*NodeId*/, Integer/*DepthSum*/> nodeTotalDepthMap = new HashMap<>();

        for (String commonTable : tempCommonTables) {
            nodeTotalDepthMap.put(commonTable, getTotalDepthInTrees(dependentTrees, commonTable));
        }

        // Smaller depth sums come first. For example, X at depths 1 and 2 sums to 3 and Y at
        // depths 2 and 3 sums to 5, so X is tried before Y; ties have no defined order.
        List<String> sortedCommomTables = nodeTotalDepthMap.entrySet().stream()
                .sorted(Comparator.comparingInt(Map.Entry::getValue))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());

        Set<String> commonTables = new HashSet<>();

        // With a single tree every node is common: the root, at depth 0, is kept first, and every
        // other node's path reaches it, so the result is just the root.
        for (String commomTable : sortedCommomTables) {
            if (!isContansPath(commomTable, commonTables, dependentTrees)) {
                commonTables.add(commomTable);
            }
        }
        return commonTables;
    }

    // 在任一树中，该节点到根节点的路径是否经过已选的公共节点
    private static boolean isContansPath(String commomTable, Set<String> commonTables, List<SimpleLinkedRelationTree> dependentTrees) {
        if (CollectionUtils.isEmpty(commonTables)) {
            return false;
        }
        for (SimpleLinkedRelationTree tree : dependentTrees) {
            Set<String> pathIdsFromNode = getPathIdsFromNode(tree, commomTable);
            // removeAll returns true when at least one kept id lies on this node's path, which is
            // enough to reject the node.
            if (pathIdsFromNode.removeAll(commonTables)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取该树中从某个节点返回根节点路径上的所有id，不含该节点本身.
     * 例：F - C - B - A : 从F出发，结果为 T = { C , B , A }
     *
     * @param tree   树
     * @param nodeId 节点
     * @return 路径
     */
    private static Set<String> getPathIdsFromNode(SimpleLinkedRelationTree tree, String nodeId) {
        Set<String> pathNodeIds = new HashSet<>();
        Map<String, SimpleLinkedRelationNode> nodesMap = tree.getNodesMap();

        // Starting from the parent leaves the node itself out; the root has no parent, so its path
        // is empty.
        SimpleLinkedRelationNode node = nodesMap.get(nodeId).getLastNode();

        while (node != null) {
            pathNodeIds.add(node.getId());
            node = node.getLastNode();
        }
        return pathNodeIds;
    }


    /**
     * Every id passed here survived the intersection, so it is in each tree's map and no lookup
     * comes back null.
     */
    private static int getTotalDepthInTrees(List<SimpleLinkedRelationTree> dependentTrees, String nodeId) {
        return dependentTrees.stream().map(SimpleLinkedRelationTree::getNodesMap)
                .map(map -> map.get(nodeId))
                .mapToInt(SimpleLinkedRelationNode::getDepth).sum();
    }
}
