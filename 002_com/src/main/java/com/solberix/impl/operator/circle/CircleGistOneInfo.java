/*
 * Holds the settings of one CIRCLE_GIST_ONE circle: the show fields, gist field and hierarchy
 * names that every CircleInfo exposes, plus four int values and a flag that only this class
 * carries. Every value is fixed by the constructor and there are no setters, so equals and
 * hashCode, which both cover all eight values, stay stable as long as the caller leaves the passed
 * lists unchanged.
 */
package com.solberix.impl.operator.circle;

import com.fr.stable.AssistUtils;

import java.util.List;

public class CircleGistOneInfo implements CircleInfo {
    private List<String> showFields;
    private String gistField;
    private List<String> hierarchyNames;
    private int dividedLength;

    /**
     * These four, like dividedLength, are reachable only through this class's own getters, so code
     * holding a plain CircleInfo must cast after getType returns CIRCLE_GIST_ONE.
     */
    private int totalLength;
    private int firstLength;
    private int floorCount;
    private boolean sameLength;

    public CircleGistOneInfo(List<String> showFields,
                             String gistField,
                             List<String> hierarchyNames,
                             int dividedLength,
                             int totalLength,
                             int firstLength,
                             int floorCount,
                             boolean sameLength) {
        // The lists are stored by reference, not copied, so later changes the caller makes to them
        // alter this object's equals and hashCode results.
        this.showFields = showFields;
        this.gistField = gistField;
        this.hierarchyNames = hierarchyNames;
        this.dividedLength = dividedLength;
        this.totalLength = totalLength;
        this.firstLength = firstLength;
        this.floorCount = floorCount;
        this.sameLength = sameLength;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public int getFirstLength() {
        return firstLength;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public boolean isSameLength() {
        return sameLength;
    }

    public int getDividedLength() {
        return dividedLength;
    }

    @Override
    public List<String> getShowFields() {
        return showFields;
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
        return CircleType.CIRCLE_GIST_ONE;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight values that equals compares, so equal instances get equal hash
        // codes.
        return AssistUtils.hashCode(showFields, gistField, hierarchyNames, dividedLength, totalLength, firstLength, floorCount, sameLength);
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test lets a subclass instance compare equal, and the int and boolean
        // values are boxed when passed to AssistUtils.equals.
        return o instanceof CircleGistOneInfo &&
                AssistUtils.equals(showFields, ((CircleGistOneInfo) o).getShowFields()) &&
                AssistUtils.equals(gistField, ((CircleGistOneInfo) o).getGistField()) &&
                AssistUtils.equals(hierarchyNames, ((CircleGistOneInfo) o).getHierarchyNames()) &&
                AssistUtils.equals(dividedLength, ((CircleGistOneInfo) o).getDividedLength()) &&
                AssistUtils.equals(totalLength, ((CircleGistOneInfo) o).getTotalLength()) &&
                AssistUtils.equals(firstLength, ((CircleGistOneInfo) o).getFirstLength()) &&
                AssistUtils.equals(floorCount, ((CircleGistOneInfo) o).getFloorCount()) &&
                AssistUtils.equals(sameLength, ((CircleGistOneInfo) o).isSameLength());
    }

    @Override
    public String toString() {
        // Builds brace-delimited text in which only showFields is wrapped in quotes; for example
        // an ArrayList of a and b with floorCount 3 gives "showFields":"[a, b]" and "floorCount":3
        // among the entries.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"showFields\":\"").append(showFields).append('\"');
        sb.append(",\"gistField\":").append(gistField);
        sb.append(",\"hierarchyNames\":").append(hierarchyNames);
        sb.append(",\"dividedLength\":").append(dividedLength);
        sb.append(",\"totalLength\":").append(totalLength);
        sb.append(",\"firstLength\":").append(firstLength);
        sb.append(",\"floorCount\":").append(floorCount);
        sb.append(",\"sameLength\":").append(sameLength);
        sb.append('}');
        return sb.toString();
    }
}
