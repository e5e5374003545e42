/*
 * Describes a column that accumulates one field within groups set by a list of grouping fields,
 * tagged CUMULATIVE_IN_GROUP. Sort pairs come from the base class, starting empty with the
 * two-argument constructor or taken as given with the three-argument one. Equality, hashing and
 * toString cover fieldName and groupFields but not the sorts.
 */
package com.solberix.impl.operator.addcolumn;

import com.solberix.api.operator.addcolumn.AddColumnType;
import com.solberix.base.tuple.Pair;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

public class CumulativeInGroupColumnInfo extends AbstractCumulativeColumnInfo {
    private String fieldName;
    /**
     * Stored as the very list the caller passed, so changes the caller makes to it later show here
     * and in equality and hash.
     */
    private List<String> groupFields;

    public CumulativeInGroupColumnInfo(String fieldName, List<String> groupFields) {
        // An empty, modifiable sort list that setSorts or getSorts can fill later.
        super(new ArrayList<>());
        this.fieldName = fieldName;
        this.groupFields = groupFields;
    }

    public CumulativeInGroupColumnInfo(List<Pair<String, Integer>> sorts, String fieldName, List<String> groupFields) {
        super(sorts);
        this.fieldName = fieldName;
        this.groupFields = groupFields;
    }

    @Override
    public AddColumnType getAddColumnType() {
        return AddColumnType.CUMULATIVE_IN_GROUP;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<String> getGroupFields() {
        return groupFields;
    }

    @Override
    public boolean equals(Object obj) {
        // Name and group fields must both match; the inherited sorts take no part.
        return obj instanceof CumulativeInGroupColumnInfo &&
            AssistUtils.equals(fieldName, ((CumulativeInGroupColumnInfo) obj).fieldName) &&
            AssistUtils.equals(groupFields, ((CumulativeInGroupColumnInfo) obj).groupFields);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldName, groupFields);
    }

    @Override
    public String toString() {
        // Gives text such as {"fieldName":"sales","groupFields":[region, year]}, the list printed
        // by its own toString.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"fieldName\":\"").append(fieldName).append('\"');
        sb.append(",\"groupFields\":").append(groupFields);
        sb.append('}');
        return sb.toString();
    }
}
