/*
 * Answers integer extract functions on Time projections with fixed values. Each instance is bound
 * to one function, and isNeedTransfer matches only Time projections that use that function.
 * transform then returns a constant chosen by that function alone.
 */
package com.solberix.common.impl.datasource.export.date.transform;

import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.fr.stable.AssistUtils;

import java.sql.Time;

public class Time2IntTransformer implements DateCastTransformer<Time, Integer> {
    /**
     * Must be non-null, because both the switch in transform and isNeedTransfer dereference it.
     */
    private BasicDisaggregateFunction function;

    public Time2IntTransformer(BasicDisaggregateFunction disaggregateFunction) {
        this.function = disaggregateFunction;
    }

    @Override
    public Integer transform(Time value) {
        // The Time argument is never read. For example, an instance built for SEASON returns 1 for
        // every time, and one built for HOUR returns 0.
        switch (this.function) {
            case YEAR:
                return 1970;
            case MONTH:
            case DAY:
            case SEASON:
                return 1;
            default: return 0;
        }
    }

    @Override
    public Type getValueType() {
        return Type.Time;
    }

    @Override
    public boolean isNeedTransfer(DisaggregateBasicFunctionProjection projection) {
        return Type.Time.equals(projection.getProjection().getType()) && this.function.equals(projection.getFunction());
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash depend only on the bound function, so two instances for MONTH compare
        // equal in sets, maps and list lookups.
        return o instanceof Time2IntTransformer && AssistUtils.equals(function, ((Time2IntTransformer) o).function);
    }

    @Override
    public int hashCode() {
            return AssistUtils.hashCode(new Object[]{function});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(function);
    }
}
