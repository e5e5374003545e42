/*
 * Wraps one business table as a tree entry with get and set access; it defines no equals or
 * hashCode, so two entries match only by identity.
 */
package com.solberix.common.api.vo.tree;

import com.solberix.common.api.vo.VO;
import com.solberix.common.api.vo.table.FineBusinessTable;

public class TableTreeNodeVO implements VO {
    private FineBusinessTable businessTable;

    public TableTreeNodeVO() {
    }

    public TableTreeNodeVO(FineBusinessTable fineBusinessTable) {
        this.businessTable = fineBusinessTable;
    }

    public FineBusinessTable getBusinessTable() {
        return businessTable;
    }

    public void setBusinessTable(FineBusinessTable businessTable) {
        this.businessTable = businessTable;
    }
}
