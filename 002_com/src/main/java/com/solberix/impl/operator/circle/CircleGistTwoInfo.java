/*
 * Holds the settings of one CIRCLE_GIST_TWO circle: the three CircleInfo values plus a parent
 * field that only this class has. Unlike CircleGistOneInfo, every field has a setter, and equals
 * and hashCode read all four fields. An instance changed while it is stored in a hash-based set or
 * used as a map key stays filed under its old hash and is no longer found.
 */
package com.solberix.impl.operator.circle;

import com.fr.stable.AssistUtils;

import java.util.List;

public class CircleGistTwoInfo implements CircleInfo {
    private List<String> showFields;
    private String parentField;
    private String gistField;
    private List<String> hierarchyNames;

    public CircleGistTwoInfo(List<String> showFields,
                             String parentField,
                             String gistField,
                             List<String> hierarchyNames) {
        this.showFields = showFields;
        this.parentField = parentField;
        this.gistField = gistField;
        this.hierarchyNames = hierarchyNames;
    }

    public void setShowFields(List<String> showFields) {
        this.showFields = showFields;
    }

    public void setParentField(String parentField) {
        this.parentField = parentField;
    }

    public void setGistField(String gistField) {
        this.gistField = gistField;
    }

    public void setHierarchyNames(List<String> hierarchyNames) {
        this.hierarchyNames = hierarchyNames;
    }

    @Override
    public List<String> getShowFields() {
        return showFields;
    }

    /**
     * Not part of CircleInfo; reach it by casting once getType returns CIRCLE_GIST_TWO.
     */
    public String getParentField() {
        return parentField;
    }

    @Override
    public String getGistField() {
        return gistField;
    }

    @Override
    public List<String> getHierarchyNames() {
        return hierarchyNames;
    }

    @Override
    public CircleType getType() {
        return CircleType.CIRCLE_GIST_TWO;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(showFields, parentField, gistField, hierarchyNames);
    }

    @Override
    public boolean equals(Object o) {
        // Same scheme as CircleGistOneInfo: an instanceof test, then each field compared with the
        // value from the other object's getter.
        return o instanceof CircleGistTwoInfo &&
                AssistUtils.equals(showFields, ((CircleGistTwoInfo) o).getShowFields()) &&
                AssistUtils.equals(parentField, ((CircleGistTwoInfo) o).getParentField()) &&
                AssistUtils.equals(gistField, ((CircleGistTwoInfo) o).getGistField()) &&
                AssistUtils.equals(hierarchyNames, ((CircleGistTwoInfo) o).getHierarchyNames());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        // showFields and parentField are wrapped in quotes, while gistField and hierarchyNames are
        // printed bare.
        sb.append("\"showFields\":\"").append(showFields).append('\"');
        sb.append(",\"parentField\":\"").append(parentField).append('\"');
        sb.append(",\"gistField\":").append(gistField);
        sb.append(",\"hierarchyNames\":").append(hierarchyNames);
        sb.append('}');
        return sb.toString();
    }
}
