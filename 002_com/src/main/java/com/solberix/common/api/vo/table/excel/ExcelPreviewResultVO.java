/*
 * Holds the outcome of an Excel preview: the base attachment, the Excel fields, the detail result
 * rows and an optional list of fields to highlight. The constructor is private, so instances come
 * only from the static create methods, which decide what each missing value becomes. Equality and
 * hashing cover all four fields.
 */
package com.solberix.common.api.vo.table.excel;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.impl.helper.data.EmptyBIDetailResult;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.fr.stable.AssistUtils;

import java.util.Collections;
import java.util.List;

public class ExcelPreviewResultVO {

    private FineAttachment baseAttachment;
    private List<FineBusinessField> excelFields;
    private BIDetailResult result;
    private List<FineBusinessField> highlightFields;

    /**
     * Private so that every instance goes through one of the create factories.
     */
    private ExcelPreviewResultVO(FineAttachment baseAttachment, List<FineBusinessField> excelFields,
                                 BIDetailResult result, List<FineBusinessField> highlightFields) {

        this.baseAttachment = baseAttachment;
        this.excelFields = excelFields;
        this.result = result;
        this.highlightFields = highlightFields;
    }

    public static ExcelPreviewResultVO create(FineAttachment baseAttachment, List<FineBusinessField> excelFields,
                                              BIDetailResult result, List<FineBusinessField> highlightFields) {
        return new ExcelPreviewResultVO(baseAttachment, excelFields, result, highlightFields);
    }

    /**
     * Leaves highlightFields null rather than empty. getHighlightFields can therefore return null,
     * and callers must check for it; createEmpty below uses an empty list instead.
     */
    public static ExcelPreviewResultVO create(FineAttachment baseAttachment, List<FineBusinessField> excelFields,
                                              BIDetailResult result) {
        return new ExcelPreviewResultVO(baseAttachment, excelFields, result, null);
    }

    /**
     * Builds a preview with no attachment, empty field lists and an EmptyBIDetailResult in place
     * of a real result. Collections.emptyList returns an immutable list, so callers cannot add
     * fields to the lists of this object.
     */
    public static ExcelPreviewResultVO createEmpty() {
        return new ExcelPreviewResultVO(null, Collections.emptyList(), new EmptyBIDetailResult(), Collections.emptyList());
    }

    public FineAttachment getBaseAttachment() {
        return baseAttachment;
    }

    public List<FineBusinessField> getExcelFields() {
        return excelFields;
    }

    public BIDetailResult getResult() {
        return result;
    }

    public List<FineBusinessField> getHighlightFields() {
        return highlightFields;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExcelPreviewResultVO &&
                AssistUtils.equals(baseAttachment, ((ExcelPreviewResultVO) obj).baseAttachment) &&
                AssistUtils.equals(excelFields, ((ExcelPreviewResultVO) obj).excelFields) &&
                AssistUtils.equals(result, ((ExcelPreviewResultVO) obj).result) &&
                AssistUtils.equals(highlightFields, ((ExcelPreviewResultVO) obj).highlightFields);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{baseAttachment, excelFields, result, highlightFields});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
