/*
 * Extends the analysis table bean with two preview-only values: a string-to-string field map and a
 * list of field ids. Equality and hashing take the inherited state first, then these two fields.
 */
package com.solberix.burger.api.bean.configuration.table;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * An analysis table with its result fields, for previews.
 */
public class AnalysisPreviewTableBean extends AnalysisTableBean {

    /**
     * Map equality ignores insertion order, so two beans whose maps hold the same entries in
     * different orders still compare equal.
     */
    private LinkedHashMap<String, String> fieldsMap;
    private List<String> allFieldIds;

    public LinkedHashMap<String, String> getFieldsMap() {
        return fieldsMap;
    }

    public void setFieldsMap(LinkedHashMap<String, String> fieldsMap) {
        this.fieldsMap = fieldsMap;
    }

    public List<String> getAllFieldIds() {
        return allFieldIds;
    }

    public void setAllFieldIds(List<String> allFieldIds) {
        this.allFieldIds = allFieldIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null or a different class must be rejected here, or the cast below throws
        // ClassCastException.
        if (!super.equals(o)) {
            return false;
        }
        AnalysisPreviewTableBean that = (AnalysisPreviewTableBean) o;
        return Objects.equals(fieldsMap, that.fieldsMap)
                && Objects.equals(allFieldIds, that.allFieldIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), fieldsMap, allFieldIds);
    }
}
