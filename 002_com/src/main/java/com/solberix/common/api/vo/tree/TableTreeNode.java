/*
 * Holds one business table under a PackageTreeNode; it has no equals override, so nodes match only
 * by identity.
 */
package com.solberix.common.api.vo.tree;

import com.solberix.common.api.vo.VO;
import com.solberix.common.api.vo.table.FineBusinessTable;

public class TableTreeNode implements VO {
    private FineBusinessTable businessTable;

    public TableTreeNode() {
    }

    /**
     * The table is stored as given, with no check.
     */
    public TableTreeNode(FineBusinessTable fineBusinessTable) {
        this.businessTable = fineBusinessTable;
    }

    public FineBusinessTable getBusinessTable() {
        return businessTable;
    }

    public void setBusinessTable(FineBusinessTable businessTable) {
        this.businessTable = businessTable;
    }
}
