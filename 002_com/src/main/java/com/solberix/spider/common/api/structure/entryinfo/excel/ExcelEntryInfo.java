/*
 * Describes an Excel entry of the EXCEL driver type: a list of base field definitions, the
 * ExcelSource holding its attachments, and a data-analysis flag, on top of the common entry info.
 * Fields are stored as set but handed out as trimmed copies. Equality, hashing and the JSON-like
 * toString all work on the stored, untrimmed list.
 */
package com.solberix.spider.common.api.structure.entryinfo.excel;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.entryinfo.AbstractEntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.DefaultField;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ExcelEntryInfo extends AbstractEntryInfo {


    private List<DefaultField> baseFields = new ArrayList<>();

    private ExcelSource excelSource;

    private boolean dataAnalysis;

    @Override
    public DriverType getType() {
        return DefaultDriverTypes.EXCEL;
    }


    public void setExcelSource(ExcelSource excelSource) {
        this.excelSource = excelSource;
    }

    public ExcelSource getExcelSource() {
        return excelSource;
    }


    public List<DefaultField> getBaseFields() {
        // Builds a new list of new DefaultField objects that copy id, type, usable flag and group
        // type and trim each name, so changing the returned list does not change the stored one. A
        // stored name "Sales " comes back as "Sales".
        return baseFields.stream().map(f -> DefaultField.createFromConfig(f.getID(), f.getName().trim(), f.getType(), f.isUsable(), f.getFieldGroupType())).collect(Collectors.toList());
    }

    public void setBaseFields(List<DefaultField> baseFields) {
        this.baseFields = baseFields;
    }


    public boolean isDataAnalysis() {
        return dataAnalysis;
    }

    public void setDataAnalysis(boolean dataAnalysis) {
        this.dataAnalysis = dataAnalysis;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the stored fields without trimming. Two entries whose names differ only by
        // trailing spaces are therefore unequal, even though getBaseFields returns the same names
        // for both.
        return o instanceof ExcelEntryInfo
                && super.equals(o)
                && this.dataAnalysis == ((ExcelEntryInfo) o).dataAnalysis
                && AssistUtils.equals(this.baseFields, ((ExcelEntryInfo) o).baseFields)
                && AssistUtils.equals(this.excelSource, ((ExcelEntryInfo) o).excelSource);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), baseFields, excelSource, dataAnalysis);
    }


    @Override
    public String toString() {
        // Writes the inherited id, name and creatorName inside quotes, and appends the maps,
        // fields, source and flag through their own toString.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"id\":\"")
                .append(id).append('\"');
        sb.append(",\"name\":\"")
                .append(name).append('\"');
        sb.append(",\"creatorName\":\"")
                .append(creatorName).append('\"');
        sb.append(",\"escapeMap\":")
                .append(escapeMap);
        sb.append(",\"defaultValueMap\":")
                .append(defaultValueMap);
        sb.append(",\"baseFields\":")
                .append(baseFields);
        sb.append(",\"excelSource\":")
                .append(excelSource);
        sb.append(",\"dataAnalysis\":")
                .append(dataAnalysis);
        sb.append('}');
        return sb.toString();
    }
}
