/*
 * Describes a preview table built from uploaded Excel files: one base attachment, further
 * attachments, the field list and a data-analysis flag. All four join the inherited state in
 * equals and hashCode.
 */
package com.solberix.burger.api.bean.configuration.table;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import java.util.List;
import java.util.Objects;

public class ExcelPreviewBean extends AbstractBasicBusinessTableBean {

    private FineAttachment baseAttach;
    /**
     * List equality is order-sensitive, so the same attachments in another order make two beans
     * unequal. Elements are compared through FineAttachment.equals on all four of its fields.
     */
    private List<FineAttachment> additionalAttach;
    private List<FineBusinessField> excelFields;
    private boolean dataAnalysis;

    public FineAttachment getBaseAttach() {
        return baseAttach;
    }

    public void setBaseAttach(FineAttachment baseAttach) {
        this.baseAttach = baseAttach;
    }

    public List<FineAttachment> getAdditionalAttach() {
        return additionalAttach;
    }

    public void setAdditionalAttach(List<FineAttachment> additionalAttach) {
        this.additionalAttach = additionalAttach;
    }

    public List<FineBusinessField> getExcelFields() {
        return excelFields;
    }

    public void setExcelFields(List<FineBusinessField> excelFields) {
        this.excelFields = excelFields;
    }

    public boolean isDataAnalysis() {
        return dataAnalysis;
    }

    public void setDataAnalysis(boolean dataAnalysis) {
        this.dataAnalysis = dataAnalysis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The cast below assumes super.equals has already rejected null and other classes.
        if (!super.equals(o)) {
            return false;
        }
        ExcelPreviewBean that = (ExcelPreviewBean) o;
        return Objects.equals(baseAttach, that.baseAttach)
                && Objects.equals(additionalAttach, that.additionalAttach)
                && Objects.equals(excelFields, that.excelFields)
                && dataAnalysis == that.dataAnalysis;
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash with the four fields so the result stays consistent with
        // equals.
        return Objects.hash(super.hashCode(), baseAttach, additionalAttach, excelFields, dataAnalysis);
    }
}
