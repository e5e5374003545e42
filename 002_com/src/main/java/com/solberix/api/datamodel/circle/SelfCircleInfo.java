/*
 * A mutable bean describing a self-related tree. It holds show field names, the id and parent id
 * field names, two flags, Floor levels, an int id length and a string divide length. Each field
 * has a plain getter and setter, with no checks. equals and hashCode cover all eight fields, and
 * both arrays are compared and hashed by content.
 */
package com.solberix.api.datamodel.circle;

import com.solberix.utils.CompareUtils;
import com.fr.stable.AssistUtils;

import java.util.Arrays;

/**
 * 自关联树信息类
 */
public class SelfCircleInfo {

    private String[] showFieldNames;
    private String circleId;
    private String circleParentId;
    private boolean singleCircleId;
    private boolean equalLength;
    private Floor[] floors;
    /**
     * idLength is an int, while divideLength is kept as a String, so the two are set and compared
     * independently.
     */
    private int idLength;
    private String divideLength;

    public String[] getShowFieldNames() {
        return showFieldNames;
    }

    public void setShowFieldNames(String[] showFieldNames) {
        this.showFieldNames = showFieldNames;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleParentId() {
        return circleParentId;
    }

    public void setCircleParentId(String circleParentId) {
        this.circleParentId = circleParentId;
    }

    public boolean isSingleCircleId() {
        return singleCircleId;
    }

    public void setSingleCircleId(boolean singleCircleId) {
        this.singleCircleId = singleCircleId;
    }

    public boolean isEqualLength() {
        return equalLength;
    }

    public void setEqualLength(boolean equalLength) {
        this.equalLength = equalLength;
    }

    public Floor[] getFloors() {
        return floors;
    }

    public void setFloors(Floor[] floors) {
        this.floors = floors;
    }

    public int getIdLength() {
        return idLength;
    }

    public void setIdLength(int idLength) {
        this.idLength = idLength;
    }

    public String getDivideLength() {
        return divideLength;
    }

    public void setDivideLength(String divideLength) {
        this.divideLength = divideLength;
    }

    @Override
    public boolean equals(Object o) {
        // Both arrays go through CompareUtils.isEqual, and the remaining fields go through
        // AssistUtils.equals.
        return (o instanceof SelfCircleInfo)
                && CompareUtils.isEqual(this.showFieldNames, ((SelfCircleInfo) o).showFieldNames)
                && (AssistUtils.equals(this.circleId, ((SelfCircleInfo) o).circleId))
                && (AssistUtils.equals(this.circleParentId, ((SelfCircleInfo) o).circleParentId))
                && (AssistUtils.equals(this.singleCircleId, ((SelfCircleInfo) o).singleCircleId))
                && (AssistUtils.equals(this.equalLength, ((SelfCircleInfo) o).equalLength))
                && (CompareUtils.isEqual(this.floors, ((SelfCircleInfo) o).floors))
                && (AssistUtils.equals(this.idLength, ((SelfCircleInfo) o).idLength))
                && (AssistUtils.equals(this.divideLength, ((SelfCircleInfo) o).divideLength));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode makes the array hashes follow element contents. Because every field is
        // settable, calling a setter after the object has been placed in a hash-based collection
        // changes its hash.
        return AssistUtils.hashCode(Arrays.hashCode(showFieldNames), circleId, circleParentId, singleCircleId, equalLength, Arrays.hashCode(floors), idLength, divideLength);
    }
}
