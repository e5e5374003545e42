/*
 * Pairs a non-aggregated projection with a CustomGroupColumn, under a result type and an optional
 * alias. The class does no evaluation itself: visitors get the object through either accept method
 * and read both parts through getters. Naming, equality and hashing follow the same value-holder
 * pattern as the other projections.
 */
package com.solberix.impl.criterion.projection.disaggregate;

import com.solberix.api.criterion.group.CustomGroupColumn;
import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

public class CaseWhenProjection implements DisaggregateProjection {
    private DisaggregateProjection projection;
    private CustomGroupColumn caseWhen;
    private Type type;
    private String alias;

    public CaseWhenProjection(DisaggregateProjection projection, CustomGroupColumn caseWhen, Type type, String alias) {
        this.projection = projection;
        this.caseWhen = caseWhen;
        this.type = type;
        this.alias = alias;
    }

    public DisaggregateProjection getProjection() {
        return projection;
    }

    public CustomGroupColumn getCaseWhen() {
        return caseWhen;
    }


    @Override
    public String getName() {
        if (alias != null) {
            return alias;
        }
        // Without an alias the name wraps the inner projection's name; for example, field "region"
        // gives "case_when(region)". The grouping never appears in the name, so two projections
        // over the same field with different groupings and no alias share a name.
        return "case_when(" + projection.getName() + ")";
    }

    @Override
    public Type getType() {
        return type;
    }


    @Override
    public <T> T accept(ProjectionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(ExtendProjectionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean equals(Object o) {
        // Equality also compares caseWhen, so projections that share a derived name can still be
        // unequal.
        return o instanceof CaseWhenProjection &&
                AssistUtils.equals(this.projection, ((CaseWhenProjection) o).projection) &&
                AssistUtils.equals(this.caseWhen, ((CaseWhenProjection) o).caseWhen) &&
                AssistUtils.equals(this.type, ((CaseWhenProjection) o).type) &&
                AssistUtils.equals(this.alias, ((CaseWhenProjection) o).alias);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return AssistUtils.hashCode(projection, caseWhen, type, alias);
    }

    @Override
    public String toString() {
        return "CaseWhenProjection{" +
                "projection=" + projection +
                ", caseWhen=" + caseWhen +
                ", type=" + type +
                ", alias='" + alias + '\'' +
                '}';
    }
}
