/*
 * Describes what happened to one added item: its origin name, the resulting table name, a success
 * flag and a TableAddInfo with details. Instances are gathered in the list inside
 * TableAddResultDTO, and equals, hashCode and clone each cover all four fields.
 */
package com.solberix.common.api.vo.table;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

public class TableAddResultInfo implements VO {
    private String addOriginName;
    private boolean success;
    private String tableName;
    private TableAddInfo addInfo;

    public String getAddOriginName() {
        return addOriginName;
    }

    public void setAddOriginName(String addOriginName) {
        this.addOriginName = addOriginName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public TableAddInfo getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(TableAddInfo addInfo) {
        this.addInfo = addInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TableAddResultInfo)) {
            return false;
        }
        // The boolean is compared directly, and the three reference fields go through
        // AssistUtils.equals.
        return success == ((TableAddResultInfo) obj).success && AssistUtils.equals(addOriginName, ((TableAddResultInfo) obj).addOriginName)
                && AssistUtils.equals(tableName, ((TableAddResultInfo) obj).tableName)
                && AssistUtils.equals(addInfo, ((TableAddResultInfo) obj).addInfo);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(addOriginName, success, tableName, addInfo);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public TableAddResultInfo clone() {
        TableAddResultInfo result = new TableAddResultInfo();
        result.setAddOriginName(addOriginName);
        result.setTableName(tableName);
        result.setSuccess(success);
        // The strings are immutable and can be shared, but addInfo is copied through its own
        // clone, so the copy gets a separate TableAddInfo object; null stays null.
        TableAddInfo tableAddInfo = null == addInfo ? null : addInfo.clone();
        result.setAddInfo(tableAddInfo);
        return result;
    }
}
