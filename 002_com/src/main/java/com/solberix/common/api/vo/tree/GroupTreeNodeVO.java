/*
 * Models a group tree for comparison. Each node holds a FinePackageGroup, its package nodes and
 * its child groups, and equals and hashCode cover all four fields. Comparing two roots therefore
 * walks the whole tree through the nested lists. A root is marked by the rootGroup flag rather
 * than by a group.
 */
package com.solberix.common.api.vo.tree;

import com.solberix.common.api.vo.VO;
import com.solberix.common.api.vo.group.FinePackageGroup;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupTreeNodeVO implements VO {
    private boolean rootGroup = false;
    private FinePackageGroup finePackageGroup;
    private List<PackageTreeNodeVO> packageTreeNodeList = new ArrayList<PackageTreeNodeVO>();
    private List<GroupTreeNodeVO> subGroups = new ArrayList<GroupTreeNodeVO>();

    public GroupTreeNodeVO() {
    }


    /**
     * Yields a root with no group and with empty package and subgroup lists; callers then add
     * children to the returned lists.
     */
    public static GroupTreeNodeVO createRoot() {
        GroupTreeNodeVO groupTreeNode = new GroupTreeNodeVO();
        groupTreeNode.setRootGroup(true);
        return groupTreeNode;
    }

    public GroupTreeNodeVO(FinePackageGroup finePackageGroup) {
        this.finePackageGroup = finePackageGroup;
    }

    public boolean isRootGroup() {
        return rootGroup;
    }

    public void setRootGroup(boolean rootGroup) {
        this.rootGroup = rootGroup;
    }

    public FinePackageGroup getFinePackageGroup() {
        return finePackageGroup;
    }

    public void setFinePackageGroup(FinePackageGroup finePackageGroup) {
        this.finePackageGroup = finePackageGroup;
    }

    public List<PackageTreeNodeVO> getPackageTreeNodeList() {
        return packageTreeNodeList;
    }

    public void setPackageTreeNodeList(List<PackageTreeNodeVO> packageTreeNodeList) {
        this.packageTreeNodeList = packageTreeNodeList;
    }

    public List<GroupTreeNodeVO> getSubGroups() {
        return subGroups;
    }

    public void setSubGroups(List<GroupTreeNodeVO> subGroups) {
        this.subGroups = subGroups;
    }

    @Override
    public boolean equals(Object o) {
        // A root and a non-root node never match, even with equal children, because rootGroup is
        // compared first.
        return o instanceof GroupTreeNodeVO && this.rootGroup == ((GroupTreeNodeVO) o).rootGroup &&
                AssistUtils.equals(this.finePackageGroup, ((GroupTreeNodeVO) o).finePackageGroup) &&
                AssistUtils.equals(this.packageTreeNodeList, ((GroupTreeNodeVO) o).packageTreeNodeList) &&
                AssistUtils.equals(this.subGroups, ((GroupTreeNodeVO) o).subGroups);
    }

    @Override
    public int hashCode() {
        // The child lists are part of the hash, so adding a child to a node already held in a hash
        // set or map leaves it filed under its old hash.
        return AssistUtils.hashCode(rootGroup, finePackageGroup, packageTreeNodeList, subGroups);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
