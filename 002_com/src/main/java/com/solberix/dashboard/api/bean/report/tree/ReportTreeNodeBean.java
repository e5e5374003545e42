package com.solberix.dashboard.api.bean.report.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the report tree: the root, users, folders and dashboards.
 */
public abstract class ReportTreeNodeBean {
    private String id;
    private String name;
    /**
     * Starts empty, and the getter returns the live list, so a tree is built by adding to
     * getChildren().
     */
    private List<ReportTreeNodeBean> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ReportTreeNodeBean> getChildren() {
        return children;
    }

    public void setChildren(List<ReportTreeNodeBean> children) {
        this.children = children;
    }

    /**
     * Kind of the node: root, user, dir or report.
     */
    public abstract String getNodeType();
}
