/*
 * Holds one business package in the group tree, with the table nodes under it; callers fill those
 * through the live list from getTreeNodeList. The constructor and setBusinessPackage copy
 * packageId from the package, but setPackageId can change it on its own.
 */
package com.solberix.common.api.vo.tree;

import com.solberix.common.api.vo.VO;
import com.solberix.common.api.vo.pack.FineBusinessPackage;

import java.util.ArrayList;
import java.util.List;

public class PackageTreeNode implements VO {
    private FineBusinessPackage businessPackage;
    private String packageId;
    private List<TableTreeNode> treeNodeList = new ArrayList<TableTreeNode>();

    public PackageTreeNode() {
    }

    public PackageTreeNode(FineBusinessPackage businessPackage) {
        this.businessPackage = businessPackage;
        // A null package throws here because getId is called straight away.
        this.packageId = businessPackage.getId();
    }

    public List<TableTreeNode> getTreeNodeList() {
        return treeNodeList;
    }

    public void setTreeNodeList(List<TableTreeNode> treeNodeList) {
        this.treeNodeList = treeNodeList;
    }

    public FineBusinessPackage getBusinessPackage() {
        return businessPackage;
    }

    public void setBusinessPackage(FineBusinessPackage businessPackage) {
        this.businessPackage = businessPackage;
        this.packageId = businessPackage.getId();
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
