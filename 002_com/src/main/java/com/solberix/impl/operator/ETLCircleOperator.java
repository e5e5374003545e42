/*
 * Represents a circle ETL step as a name plus a CircleInfo. acceptCircleType routes the info's
 * type to one of two CircleTypeVisitor methods. equals and hashCode are built from both fields, so
 * operators with equal name and info are interchangeable as keys.
 */
package com.solberix.impl.operator;

import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.solberix.impl.operator.circle.CircleInfo;
import com.solberix.impl.operator.circle.CircleTypeVisitor;
import com.fr.stable.AssistUtils;

public class ETLCircleOperator implements ETLOperator {
    private String name;
    private CircleInfo circleInfo;

    public ETLCircleOperator(String name, CircleInfo circleInfo) {
        this.name = name;
        this.circleInfo = circleInfo;
    }

    /**
     * Only CIRCLE_GIST_ONE and CIRCLE_GIST_TWO are handled; any other type throws
     * UnsupportedOperationException with the type in its message, so unknown types fail loudly
     * instead of returning null.
     */
    public <T> T acceptCircleType(CircleTypeVisitor<T> visitor) {
        switch (circleInfo.getType()) {
            case CIRCLE_GIST_ONE:
                return visitor.visitGistOne();
            case CIRCLE_GIST_TWO:
                return visitor.visitGistTwo();
            default:
                throw new UnsupportedOperationException("circle type: " + circleInfo.getType());

        }
    }

    public CircleInfo getCircleInfo() {
        return circleInfo;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.CIRCLE;
    }

    public int hashCode() {
        return AssistUtils.hashCode(name, circleInfo);
    }

    /**
     * Reads the other operator through its getters, which return the raw fields, so the comparison
     * matches a direct field comparison.
     */
    public boolean equals(Object o) {
        return o instanceof ETLCircleOperator
                && AssistUtils.equals(name, ((ETLCircleOperator) o).getName())
                && AssistUtils.equals(circleInfo, ((ETLCircleOperator) o).getCircleInfo());
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"name\":\"").append(name).append('\"');
        sb.append(",\"circleinfo\":").append(circleInfo);
        sb.append('}');
        return sb.toString();
    }
}
