/*
 * Describes a column that accumulates one field across all rows, tagged CUMULATIVE_IN_ALL. It
 * carries the sort pairs from its base class plus the name of the field to accumulate.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.base.tuple.Pair;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class CumulativeInAllColumnInfo extends AbstractCumulativeColumnInfo {
    private String fieldName;

    /**
     * Starts with an empty, modifiable sort list, so setSorts or getSorts().add can fill it later.
     */
    public CumulativeInAllColumnInfo(String fieldName) {
        super(new ArrayList<>());
        this.fieldName = fieldName;
    }

    public CumulativeInAllColumnInfo(List<Pair<String, Integer>> sorts, String fieldName) {
        super(sorts);
        this.fieldName = fieldName;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.CUMULATIVE_IN_ALL;
    }

    /**
     * Overrides the base rule: only fieldName is compared, so two instances with different sort
     * lists are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CumulativeInAllColumnInfo &&
            AssistUtils.equals(fieldName, ((CumulativeInAllColumnInfo) obj).fieldName);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldName);
    }

    public String getFieldName() {
        return fieldName;
    }

    @Override
    public String toString() {
        // Prints only the field name, e.g. {"fieldName":"sales"}; the sort list does not appear.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"fieldName\":\"").append(fieldName).append('\"');
        sb.append('}');
        return sb.toString();
    }
}
