/*
 * Holds an Excel source made of one base attachment and a list of extra attachments, and exposes
 * them through the ExcelSource getters. Instances come from create, or from the no-argument
 * constructor plus the two setters. The list is stored as given, so appends through appendResource
 * land in the caller's own list. Equality and hashing cover both fields, with null handled
 * explicitly.
 */
package com.solberix.spider.common.api.structure.entryinfo.excel;

import java.util.List;

public class ExcelAttachmentSource implements ExcelSource {
    private ExcelItem baseExcelAttachment;
    private List<ExcelItem> additionExcelAttachment;

    /**
     * Leaves both fields null, so the extra-attachment list must be set before appendResource is
     * called.
     */
    public ExcelAttachmentSource() {

    }

    private ExcelAttachmentSource(ExcelItem baseExcelAttachment, List<ExcelItem> additionExcelAttachment) {
        this.baseExcelAttachment = baseExcelAttachment;
        this.additionExcelAttachment = additionExcelAttachment;
    }

    public static ExcelAttachmentSource create(ExcelItem baseExcelAttachment, List<ExcelItem> additionExcelAttachment) {
        return new ExcelAttachmentSource(baseExcelAttachment, additionExcelAttachment);
    }

    @Override
    public void appendResource(ExcelItem resource) {
        // Null resources are dropped without notice, so the list only grows by real items.
        if (resource != null) {
            additionExcelAttachment.add(resource);
        }
    }

    @Override
    public ExcelItem getResource() {
        return baseExcelAttachment;
    }

    @Override
    public List<ExcelItem> getAdditionResources() {
        return additionExcelAttachment;
    }

    public void setResource(ExcelItem baseExcelAttachment) {
        this.baseExcelAttachment = baseExcelAttachment;
    }

    public void setAdditionResources(List<ExcelItem> additionExcelAttachment) {
        this.additionExcelAttachment = additionExcelAttachment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExcelAttachmentSource)) return false;

        ExcelAttachmentSource that = (ExcelAttachmentSource) o;

        if (baseExcelAttachment != null ? !baseExcelAttachment.equals(that.baseExcelAttachment) : that.baseExcelAttachment != null)
            return false;
        return additionExcelAttachment != null ? additionExcelAttachment.equals(that.additionExcelAttachment) : that.additionExcelAttachment == null;
    }

    @Override
    public int hashCode() {
        int result = baseExcelAttachment != null ? baseExcelAttachment.hashCode() : 0;
        // Combines the two hashes with the usual multiplier of 31. With a base hash of 7 and a
        // list hash of 3, the result is 31*7+3 = 220, and a null field counts as 0.
        result = 31 * result + (additionExcelAttachment != null ? additionExcelAttachment.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ExcelAttachmentSource{" +
                "baseExcelAttachment=" + baseExcelAttachment +
                ", additionExcelAttachment=" + additionExcelAttachment +
                '}';
    }
}
