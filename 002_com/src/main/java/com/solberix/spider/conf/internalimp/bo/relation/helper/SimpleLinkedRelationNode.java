/*
 * One node of a SimpleLinkedRelationTree, holding its table id, its breadth-first level counted
 * from the root at 0, and a link to the parent it was first reached from, which is null for the
 * root.
 */
package com.solberix.spider.conf.internalimp.bo.relation.helper;

public class SimpleLinkedRelationNode {

    /**
     * 上一级的父节点
     */
    private SimpleLinkedRelationNode lastNode;
    private String id;
    private int depth;

    public SimpleLinkedRelationNode(String id, int depth) {
        this.id = id;
        this.depth = depth;
    }

    public void setLastNode(SimpleLinkedRelationNode node) {
        this.lastNode = node;
    }

    public String getId() {
        return id;
    }

    public int getDepth() {
        return depth;
    }

    public SimpleLinkedRelationNode getLastNode() {
        return lastNode;
    }
}
