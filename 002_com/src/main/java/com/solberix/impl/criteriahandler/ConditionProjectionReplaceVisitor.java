/*
 * Rebuilds a condition tree in which each field condition's projection is passed through a
 * supplied function, while the rest of that condition is carried over. Combined conditions are
 * walked recursively and regrouped with the same and/or flag. Single conditions are dispatched by
 * a second visitor to the field-condition case. There the projection is replaced once, and a third
 * visitor rebuilds the matching condition kind through BaseRestrictions. Results are new
 * conditions from that factory rather than the inputs changed in place.
 */
package com.solberix.impl.criteriahandler;

import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.impl.criterion.condition.BetweenCondition;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.solberix.impl.criterion.condition.CompareAvgCondition;
import com.solberix.impl.criterion.condition.CompareCondition;
import com.solberix.impl.criterion.condition.FalseCondition;
import com.solberix.impl.criterion.condition.InCondition;
import com.solberix.impl.criterion.condition.NotBetweenCondition;
import com.solberix.impl.criterion.condition.NotInCondition;
import com.solberix.impl.criterion.condition.NotNullCondition;
import com.solberix.impl.criterion.condition.NullCondition;
import com.solberix.impl.criterion.condition.TopBottomNCondition;
import com.solberix.impl.criterion.condition.TrueCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ConditionProjectionReplaceVisitor implements ConditionVisitor<Condition> {
    /**
     * Decides the replacement for each field projection the visitor reaches. The visitor only
     * rebuilds the condition around the returned value.
     */
    private Function<Projection, Projection> function;

    public ConditionProjectionReplaceVisitor(Function<Projection, Projection> function) {
        this.function = function;
    }

    @Override
    public Condition visit(CombinedCondition condition) {
        List<Condition> conditions = condition.getConditions();
        List<Condition> list = new ArrayList<>();
        // Children are visited with this same visitor, so nesting of any depth is rebuilt with the
        // same function, and child order is kept.
        for (Condition subCondition : conditions) {
            list.add(subCondition.accept(this));
        }
        // The grouping flag is carried over. For example, (a AND (b OR c)) comes back as (a' AND
        // (b' OR c')), where each primed condition holds the replaced projection.
        if (condition.isAnd()) {
            return BaseRestrictions.and(list);
        } else {
            return BaseRestrictions.or(list);
        }
    }

    @Override
    public Condition visit(SingleCondition condition) {
        return condition.accept(new SingleConditionVisitor<Condition>() {
            @Override
            public Condition visit(FieldCondition fieldCondition) {
                Projection projection = fieldCondition.getProjection();
                // The function is applied once per field condition, before dispatching on its
                // kind, so whichever branch below runs uses this single replacement.
                Projection replaceProjection = function.apply(projection);
                return fieldCondition.accept(new FieldConditionVisitor<Condition>() {
                    @Override
                    public Condition visit(NullCondition condition) {
                        return BaseRestrictions.isNull(replaceProjection);
                    }

                    @Override
                    public Condition visit(NotNullCondition condition) {
                        return BaseRestrictions.isNotNull(replaceProjection);
                    }

                    @Override
                    public Condition visit(InCondition condition) {
                        // The values are handed on exactly as getValues returns them, and only the
                        // projection changes.
                        return BaseRestrictions.in(replaceProjection, condition.getValues());

                    }

                    @Override
                    public Condition visit(NotInCondition condition) {
                        return BaseRestrictions.notIn(replaceProjection, condition.getValues());

                    }

                    @Override
                    public Condition visit(CompareCondition condition) {
                        // The comparator and compared value are kept as they are.
                        return BaseRestrictions.compare(replaceProjection, condition.getComparator(), condition.getValue());
                    }

                    @Override
                    public Condition visit(CompareAvgCondition condition) {
                        // Only the comparator is carried over, because this kind reads no compared
                        // value.
                        return BaseRestrictions.compareAvg(replaceProjection, condition.getComparator());
                    }

                    @Override
                    public Condition visit(BetweenCondition condition) {
                        // The bounds are passed in min, max order, the same as for the not-between
                        // case below.
                        return BaseRestrictions.between(replaceProjection, condition.getMinValue(), condition.getMaxValue());
                    }

                    @Override
                    public Condition visit(NotBetweenCondition condition) {
                        return BaseRestrictions.notBetween(replaceProjection, condition.getMinValue(), condition.getMaxValue());
                    }

                    @Override
                    public Condition visit(TrueCondition trueCondition) {
                        // Boolean tests also hold a projection, so they take the replacement as
                        // well.
                        return BaseRestrictions.isTrue(replaceProjection);
                    }

                    @Override
                    public Condition visit(FalseCondition falseCondition) {
                        return BaseRestrictions.isFalse(replaceProjection);
                    }

                    @Override
                    public Condition visit(TopBottomNCondition condition) {
                        // N and the top flag are carried over, so a top-N stays top-N and a
                        // bottom-N stays bottom-N.
                        return BaseRestrictions.topOrBottomN(replaceProjection, condition.getN(), condition.isTop());
                    }
                });
            }
        });
    }
}
