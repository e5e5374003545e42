/*
 * Describes a table built from uploaded attachments: one base attachment, a list of extra
 * attachments, the field list taken from them and a dataAnalysis flag. It reports type code 3 and
 * dispatches to visit(FineExcelBusinessTable). equals, hashCode and clone extend the parent's
 * versions. clone runs the attachments and fields through BeanCloneUtils rather than sharing them.
 */
package com.solberix.common.api.vo.table;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class FineExcelBusinessTable extends AbstractConfTable {
    private FineAttachment baseAttach;
    /**
     * Both lists start empty, so a new table returns non-null lists until a setter replaces them,
     * possibly with null.
     */
    private List<FineAttachment> additionalAttach = new ArrayList<FineAttachment>();
    private List<FineBusinessField> excelFields = new ArrayList<FineBusinessField>();
    private boolean dataAnalysis;

    public FineExcelBusinessTable() {
    }

    public FineExcelBusinessTable(String name) {
        // Uses the one-argument parent constructor; attachments and fields are set afterwards
        // through the setters.
        super(name);
    }

    public FineAttachment getBaseAttach() {
        return baseAttach;
    }

    public void setBaseAttach(FineAttachment baseAttach) {
        this.baseAttach = baseAttach;
    }

    public List<FineAttachment> getAdditionalAttach() {
        // Returns the live list, so adding to it changes this table directly, and a caller's
        // changes show up in equals and hashCode.
        return additionalAttach;
    }

    public void setAdditionalAttach(List<FineAttachment> additionalAttach) {
        this.additionalAttach = additionalAttach;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public <T> T accept(FineBusinessTableVisitor<T> visitor) throws Exception {
        return visitor.visit(this);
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
        return o instanceof FineExcelBusinessTable && super.equals(o)
                && AssistUtils.equals(baseAttach, ((FineExcelBusinessTable) o).baseAttach)
                && AssistUtils.equals(additionalAttach, ((FineExcelBusinessTable) o).additionalAttach)
                && AssistUtils.equals(excelFields, ((FineExcelBusinessTable) o).excelFields)
                && AssistUtils.equals(dataAnalysis, ((FineExcelBusinessTable) o).dataAnalysis);
    }

    @Override
    public int hashCode() {
        // dataAnalysis is left out of the hash although equals compares it. This stays consistent,
        // because tables equal in every compared field still hash alike; they only collide more
        // often.
        return AssistUtils.hashCode(super.hashCode(), baseAttach, additionalAttach, excelFields);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FineExcelBusinessTable clone() {
        FineExcelBusinessTable bean = new FineExcelBusinessTable();
        cloneValueTo(bean);
        // Each setter fills a separate field, so their order does not matter. The beans go through
        // cloneBeans and cloneBean, while the flag is a primitive copied by value.
        bean.setExcelFields(BeanCloneUtils.cloneBeans(excelFields));
        bean.setBaseAttach(BeanCloneUtils.cloneBean(baseAttach));
        bean.setAdditionalAttach(BeanCloneUtils.cloneBeans(additionalAttach));
        bean.setDataAnalysis(dataAnalysis);
        return bean;
    }
}
