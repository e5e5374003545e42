/*
 * Builds one level of a mutable group tree. A node points at a FinePackageGroup, at its package
 * nodes and at its child group nodes, and callers fill those through the live lists the getters
 * return. The node keeps groupId next to the group: the constructor and setFinePackageGroup copy
 * it from the group, while setGroupId sets it on its own. No equals or hashCode is defined, so two
 * nodes match only when they are the same object.
 */
package com.solberix.common.api.vo.tree;

import com.solberix.common.api.vo.VO;
import com.solberix.common.api.vo.group.FinePackageGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupTreeNode implements VO {
    private boolean rootGroup = false;
    private FinePackageGroup finePackageGroup;
    private String groupId;
    private List<PackageTreeNode> packageTreeNodes = new ArrayList<PackageTreeNode>();
    private List<GroupTreeNode> subGroups = new ArrayList<GroupTreeNode>();

    public GroupTreeNode() {

    }

    public GroupTreeNode(FinePackageGroup finePackageGroup) {
        this.finePackageGroup = finePackageGroup;
        // getId is called at once, so a null group throws here.
        this.groupId = finePackageGroup.getId();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isRootGroup() {
        return rootGroup;
    }

    public void setRootGroup(boolean rootGroup) {
        this.rootGroup = rootGroup;
    }

    public GroupTreeNode(boolean rootGroup) {
        this.rootGroup = rootGroup;
    }

    public FinePackageGroup getFinePackageGroup() {
        return finePackageGroup;
    }

    public void setFinePackageGroup(FinePackageGroup finePackageGroup) {
        this.finePackageGroup = finePackageGroup;
        this.groupId = finePackageGroup.getId();
    }

    public List<PackageTreeNode> getPackageTreeNodes() {
        return packageTreeNodes;
    }

    public void setPackageTreeNodes(List<PackageTreeNode> packageTreeNodes) {
        this.packageTreeNodes = packageTreeNodes;
    }

    public List<GroupTreeNode> getSubGroups() {
        return subGroups;
    }

    public void setSubGroups(List<GroupTreeNode> subGroups) {
        this.subGroups = subGroups;
    }
}
