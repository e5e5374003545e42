/*
 * Carries the inputs of an Excel preview request: the id of a newly added attachment, a table
 * name, the Excel field list, all attachments currently on the table, and a reset flag. There are
 * no setters, so objects are built once through the constructor and only read afterwards. equals
 * and hashCode both cover all five fields, so two requests with the same inputs compare equal and
 * hash alike.
 */
package com.solberix.common.api.vo.table.excel;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.fr.stable.AssistUtils;

import java.util.List;

public class ExcelPreviewQueryVO {

    private String newAttachId;
    private String tableName;
    private List<FineBusinessField> excelFields;
    private List<FineAttachment> currentAllAttaches;
    private boolean reset;

    /**
     * Stores the list references as given, without copying. Later changes a caller makes to those
     * lists show up through the getters and alter the results of equals and hashCode.
     */
    public ExcelPreviewQueryVO(String newAttachId, String tableName, List<FineBusinessField> excelFields,
                               List<FineAttachment> currentAllAttaches, boolean reset) {
        this.newAttachId = newAttachId;
        this.tableName = tableName;
        this.excelFields = excelFields;
        this.currentAllAttaches = currentAllAttaches;
        this.reset = reset;
    }

    public String getNewAttachId() {
        return newAttachId;
    }

    public String getTableName() {
        return tableName;
    }

    public List<FineBusinessField> getExcelFields() {
        return excelFields;
    }

    public List<FineAttachment> getCurrentAllAttaches() {
        return currentAllAttaches;
    }

    public boolean isReset() {
        return reset;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExcelPreviewQueryVO &&
                reset == ((ExcelPreviewQueryVO) obj).reset &&
                AssistUtils.equals(newAttachId, ((ExcelPreviewQueryVO) obj).newAttachId) &&
                AssistUtils.equals(tableName, ((ExcelPreviewQueryVO) obj).tableName) &&
                AssistUtils.equals(excelFields, ((ExcelPreviewQueryVO) obj).excelFields) &&
                AssistUtils.equals(currentAllAttaches, ((ExcelPreviewQueryVO) obj).currentAllAttaches);
    }

    @Override
    public int hashCode() {
        // The boolean reset is boxed into the array so it counts toward the hash just as it counts
        // in equals.
        return AssistUtils.hashCode(new Object[]{newAttachId, tableName, excelFields, currentAllAttaches, reset});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
