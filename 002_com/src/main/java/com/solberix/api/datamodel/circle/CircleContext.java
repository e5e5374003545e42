/*
 * Carries a set of circle settings as final fields: two id counts, two flags, a list of show field
 * indexes, a map from an index to an index list, and an array of Floor. Instances are built
 * directly or through the nested Builder, and are compared by value. The floors array is compared
 * and hashed element by element, so two contexts with separate but equal Floor arrays are equal.
 * toString renders the same seven fields as JSON-style text.
 */
package com.solberix.api.datamodel.circle;

import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CircleContext implements Serializable {
    private final int circleIdNum;
    private final int circleParentIdNum;
    private final boolean singleCircleId;
    private final boolean sameIdLength;
    private final List<Integer> showFieldIndex;
    private final Map<Integer, List<Integer>> projectionIndexMap;
    private final Floor[] floors;

    /**
     * Every argument is stored as given, so the list, map and array stay shared with the caller,
     * and later changes made through those references show up in this context and in its equals
     * and hashCode results.
     */
    public CircleContext(int circleIdNum, int circleParentIdNum, boolean singleCircleId, boolean sameIdLength, List<Integer> showFieldIndex, Map<Integer, List<Integer>> projectionIndexMap, Floor[] floors) {
        this.circleIdNum = circleIdNum;
        this.circleParentIdNum = circleParentIdNum;
        this.singleCircleId = singleCircleId;
        this.sameIdLength = sameIdLength;
        this.showFieldIndex = showFieldIndex;
        this.projectionIndexMap = projectionIndexMap;
        this.floors = floors;
    }

    public Map<Integer, List<Integer>> getProjectionIndexMap() {
        return projectionIndexMap;
    }


    public int getCircleIdNum() {
        return circleIdNum;
    }

    public int getCircleParentIdNum() {
        return circleParentIdNum;
    }

    public boolean isSingleCircleId() {
        return singleCircleId;
    }

    public boolean isSameIdLength() {
        return sameIdLength;
    }

    public List<Integer> getShowFieldIndex() {
        return showFieldIndex;
    }

    public Floor[] getFloors() {
        return floors;
    }

    /**
     * The first six fields go through AssistUtils.equals and floors goes through Arrays.equals,
     * which calls Floor.equals on each pair. Arrays of different lengths are never equal.
     */
    public boolean equals(Object o) {
        return (o instanceof CircleContext)
                && (AssistUtils.equals(this.circleIdNum, ((CircleContext) o).circleIdNum))
                && (AssistUtils.equals(this.circleParentIdNum, ((CircleContext) o).circleParentIdNum))
                && (AssistUtils.equals(this.singleCircleId, ((CircleContext) o).singleCircleId))
                && (AssistUtils.equals(this.sameIdLength, ((CircleContext) o).sameIdLength))
                && (AssistUtils.equals(this.showFieldIndex, ((CircleContext) o).showFieldIndex))
                && (AssistUtils.equals(this.projectionIndexMap, ((CircleContext) o).projectionIndexMap))
                && (Arrays.equals(this.floors, ((CircleContext) o).floors));
    }


    @Override
    public int hashCode() {
        // floors is first reduced to Arrays.hashCode so that its hash follows the array contents,
        // in line with the Arrays.equals check in equals.
        return AssistUtils.hashCode(circleIdNum, circleParentIdNum, singleCircleId, sameIdLength, showFieldIndex, projectionIndexMap, Arrays.hashCode(floors));
    }

    /**
     * Any setter that is never called leaves its default in the built context: 0 for the id
     * counts, false for both flags, and null for the list, map and floors.
     */
    public static class Builder {
        private int circleIdNum;
        private int circleParentIdNum;
        private boolean singleCircleId;
        private boolean sameIdLength;
        private List<Integer> showFieldIndex;
        private Map<Integer, List<Integer>> projectionIndexMap;
        private Floor[] floors;

        /**
         * Lets a caller read the floors already set before calling build.
         */
        public Floor[] getFloors() {
            return floors;
        }

        public Builder setFloors(Floor[] floors) {
            this.floors = floors;
            return this;
        }

        public Builder setCircleIdNum(int circleIdNum) {
            this.circleIdNum = circleIdNum;
            return this;
        }

        public Builder setCircleParentIdNum(int circleParentIdNum) {
            this.circleParentIdNum = circleParentIdNum;
            return this;
        }

        public Builder setSingleCircleId(boolean singleCircleId) {
            this.singleCircleId = singleCircleId;
            return this;
        }

        public Builder setSameIdLength(boolean sameIdLength) {
            this.sameIdLength = sameIdLength;
            return this;
        }

        public Builder setShowFieldIndex(List<Integer> showFieldIndex) {
            this.showFieldIndex = showFieldIndex;
            return this;
        }

        public Builder setProjectionIndexMap(Map<Integer, List<Integer>> projectionIndexMap) {
            this.projectionIndexMap = projectionIndexMap;
            return this;
        }

        /**
         * Each call creates a new context from the current builder values, so one builder can
         * produce several contexts, and changes made between calls affect only later ones.
         */
        public CircleContext build() {
            return new CircleContext(circleIdNum, circleParentIdNum, singleCircleId, sameIdLength, showFieldIndex, projectionIndexMap, floors);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"circleIdNum\":")
                .append(circleIdNum);
        sb.append(",\"circleParentIdNum\":")
                .append(circleParentIdNum);
        sb.append(",\"singleCircleId\":")
                .append(singleCircleId);
        sb.append(",\"sameIdLength\":")
                .append(sameIdLength);
        sb.append(",\"showFieldIndex\":")
                .append(showFieldIndex);
        sb.append(",\"projectionIndexMap\":")
                .append(projectionIndexMap);
        // Arrays.toString prints each element through Floor.toString and prints a null array as
        // null.
        sb.append(",\"floors\":")
                .append(Arrays.toString(floors));
        sb.append('}');
        return sb.toString();
    }
}
