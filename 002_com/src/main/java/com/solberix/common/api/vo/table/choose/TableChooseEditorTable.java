/*
 * Describes one selectable table, built in one step through create: its table name, transfer name,
 * init time and comment. equals and hashCode use all four fields, so two entries with the same
 * table name but different comments are not equal. This carries into package equality, since
 * packages compare their table lists.
 */
package com.solberix.common.api.vo.table.choose;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

public class TableChooseEditorTable implements VO {
    private String tableName;
    private String transferName;
    private long initTime;
    private String comment;

    /**
     * All four values are stored without checks, so null strings are kept as given.
     */
    public static TableChooseEditorTable create(String tableName, String transferName, long initTime, String comment){
        TableChooseEditorTable result = new TableChooseEditorTable();
        result.setTableName(tableName);
        result.setTransferName(transferName);
        result.setInitTime(initTime);
        result.setComment(comment);
        return result;
    }
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public boolean equals(Object obj) {
        // initTime is compared first, but the order does not change the result, since all four
        // fields must match.
        return obj instanceof TableChooseEditorTable
                && AssistUtils.equals(initTime, ((TableChooseEditorTable) obj).initTime)
                && AssistUtils.equals(tableName, ((TableChooseEditorTable) obj).tableName)
                && AssistUtils.equals(transferName, ((TableChooseEditorTable) obj).transferName)
                && AssistUtils.equals(comment, ((TableChooseEditorTable) obj).comment);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal tables get the same hash.
        return AssistUtils.hashCode(tableName, transferName, initTime, comment);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
