/*
 * Builds a breadth-first tree from a root id, asking the supplied creator helper for each node's
 * child ids and storing each reached id once in nodesMap. The constructor does all the building.
 */
package com.solberix.spider.conf.internalimp.bo.relation.helper;

import com.fr.stable.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimpleLinkedRelationTree {

    private String rootId;

    private Map<String, SimpleLinkedRelationNode> nodesMap = new HashMap<>();

    private SimpleLinkedRelationTreeCreatorHelper creatorHelper;

    public SimpleLinkedRelationTree(String rootId, SimpleLinkedRelationTreeCreatorHelper creatorHelper) {
        this.rootId = rootId;
        this.creatorHelper = creatorHelper;
        init();
    }

    private void init() {
        final SimpleLinkedRelationNode root = new SimpleLinkedRelationNode(rootId, 0);
        nodesMap.put(rootId, root);
        List<SimpleLinkedRelationNode> rootList = new ArrayList<>();
        rootList.add(root);
        initChildNodes(rootList, 1);
    }

    /**
     * Each call expands one level: i is the depth given to nodes found from currentIds, and
     * recursion stops when a level adds no new node.
     */
    private void initChildNodes(List<SimpleLinkedRelationNode> currentIds, int i) {

        if (CollectionUtils.isEmpty(currentIds)) {
            return;
        }

        List<SimpleLinkedRelationNode> uncheckedChildIds = new ArrayList<>();

        for (SimpleLinkedRelationNode currentNode : currentIds) {
            for (String childId : creatorHelper.getChildIds(currentNode.getId())) {
                // An id already in the map is skipped, so cycles end the walk and each id keeps
                // the first parent and smallest depth at which it was reached. For example, with A
                // to B, A to C, and both B and C to D, D gets depth 2 under whichever of B or C is
                // expanded first.
                if (!nodesMap.containsKey(childId)) {
                    SimpleLinkedRelationNode childNode = new SimpleLinkedRelationNode(childId, i);
                    childNode.setLastNode(currentNode);
                    nodesMap.put(childId, childNode);
                    uncheckedChildIds.add(childNode);
                }
            }
        }
        i = i + 1;
        initChildNodes(uncheckedChildIds, i);
    }

    public String getRootId() {
        return rootId;
    }

    public Map<String, SimpleLinkedRelationNode> getNodesMap() {
        return nodesMap;
    }


    public interface SimpleLinkedRelationTreeCreatorHelper {
        Set<String> getChildIds(String nodeId);
    }
}
