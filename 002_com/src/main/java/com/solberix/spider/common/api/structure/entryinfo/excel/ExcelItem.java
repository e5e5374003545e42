/*
 * Wraps a single FineAttachment so an ExcelSource can hold it. Equality, hashing and the string
 * form depend on that attachment alone, and create is shorthand for the one-argument constructor.
 */
package com.solberix.spider.common.api.structure.entryinfo.excel;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.fr.stable.AssistUtils;

public class ExcelItem {
    private FineAttachment attachment;

    /**
     * Leaves the attachment null until setAttachment is called.
     */
    public ExcelItem() {
    }

    public ExcelItem(FineAttachment attachment) {
        this.attachment = attachment;
    }

    public static ExcelItem create(FineAttachment attachment) {
        return new ExcelItem(attachment);
    }

    public FineAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(FineAttachment attachment) {
        this.attachment = attachment;
    }

    /**
     * Null, or any object that is not an ExcelItem, is unequal.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof ExcelItem)
                && AssistUtils.equals(this.attachment, ((ExcelItem) o).attachment);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(attachment);
    }

    @Override
    public String toString() {
        return "ExcelItem{" +
                "attachment=" + attachment +
                '}';
    }
}
