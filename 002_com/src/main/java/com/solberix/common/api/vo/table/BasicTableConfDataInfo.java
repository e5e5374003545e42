/*
 * Plain holder for a table's basic fields, configured fields, operator fields grouped by integer
 * key, and a detail result. It defines no equals, hashCode or toString, so instances compare by
 * identity, unlike the VO classes beside it.
 */
package com.solberix.common.api.vo.table;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.foundation.api.structure.result.BIDetailResult;

import java.util.List;
import java.util.Map;

public class BasicTableConfDataInfo {
    private List<FineBusinessField> basicFields;
    /**
     * Keyed by integer with a field list per key; it is null until set, and the setter keeps the
     * caller's map.
     */
    private Map<Integer, List<FineBusinessField>> confOperatorFields;
    private List<FineBusinessField> confFields;
    private BIDetailResult data;

    public BIDetailResult getData() {
        return data;
    }

    public void setData(BIDetailResult data) {
        this.data = data;
    }

    public List<FineBusinessField> getBasicFields() {
        return basicFields;
    }

    public void setBasicFields(List<FineBusinessField> basicFields) {
        this.basicFields = basicFields;
    }

    public Map<Integer, List<FineBusinessField>> getConfOperatorFields() {
        return confOperatorFields;
    }

    public void setConfOperatorFields(Map<Integer, List<FineBusinessField>> confOperatorFields) {
        this.confOperatorFields = confOperatorFields;
    }

    public List<FineBusinessField> getConfFields() {
        return confFields;
    }

    public void setConfFields(List<FineBusinessField> confFields) {
        this.confFields = confFields;
    }
}
