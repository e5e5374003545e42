/*
 * Rewrites filter conditions on a season function into conditions on the projection returned by
 * DateFilterProjectionTransformVisitor, which are compared against month numbers. Season 1 to 4
 * expands to months 1–3, 4–6, 7–9 and 10–12. In, equals, begin-with, end-with and contains become
 * in over those months; their negations become notIn; null, not-null, true and false keep their
 * kind on the rewritten projection. Between and ordering comparisons on a season throw
 * EngineException. Conditions not on a season come back as they are, and combined conditions are
 * rebuilt from their rewritten children. A comparison is handled in two steps:
 * visit(CompareCondition) stores its projection and value in fields, then acceptCompare calls back
 * the matching no-argument visitXxx method.
 */
package com.solberix.common.impl.datasource.export.date;

import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.CompareVisitor;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.disaggregate.BasicDisaggregateFunction;
import com.solberix.api.criterion.visitor.cast.DateCastTransformer;
import com.solberix.exception.EngineException;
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
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SeasonConditionVisitor implements ConditionVisitor<Condition>, SingleConditionVisitor<Condition>, FieldConditionVisitor<Condition>, CompareVisitor<Condition> {
    /**
     * Built once from the constructor's transformer list and reused for every season projection
     * this visitor rewrites.
     */
    private DateFilterProjectionTransformVisitor projectionVisitor;
    /**
     * compareProjection and compareValue carry one CompareCondition's data into the no-argument
     * compare callbacks. Each comparison overwrites them, so an instance handles one comparison at
     * a time.
     */
    private Projection compareProjection;
    private Object compareValue;

    public SeasonConditionVisitor(List<DateCastTransformer> transformers) {
        projectionVisitor = new DateFilterProjectionTransformVisitor(transformers);
    }

    /**
     * A projection counts only if it is a DisaggregateBasicFunctionProjection with function
     * SEASON. A season nested inside another projection kind, or a null projection, gives false.
     */
    private boolean isSeason(Projection projection) {
        if (projection instanceof DisaggregateBasicFunctionProjection) {
            return ((DisaggregateBasicFunctionProjection) projection).getFunction() == BasicDisaggregateFunction.SEASON;
        }
        return false;
    }

    @Override
    public Condition visit(NullCondition condition) {
        if (isSeason(condition.getProjection())) {
            return BaseRestrictions.isNull(getBasicProjection(condition));
        }
        return condition;
    }

    private Projection getBasicProjection(FieldCondition condition) {
        // The projection is rewritten through the shared projection visitor, and the result
        // replaces the season projection in the new condition. Callers use this only after
        // isSeason has matched.
        return condition.getProjection().accept(projectionVisitor);
    }

    @Override
    public Condition visit(NotNullCondition condition) {
        if (isSeason(condition.getProjection())) {
            return BaseRestrictions.isNotNull(getBasicProjection(condition));
        }
        return condition;
    }

    @Override
    public Condition visit(InCondition condition) {
        if (isSeason(condition.getProjection())) {
            Object[] values = condition.getValues();
            // A set drops repeated months, so in (1, "1", 2) gives months 1 to 6 once each.
            Set<Integer> months = new HashSet<>();
            for (Object value : values) {
                months.addAll(getMonthOfSeason(value));
            }
            // Values that are not seasons 1 to 4 add nothing, so if none match, the in list is
            // empty.
            return BaseRestrictions.in(getBasicProjection(condition), months.toArray());
        }
        return condition;
    }

    private Set<Integer> getMonthOfSeason(Object value) {
        Set<Integer> set = new HashSet<>();
        // Integers are used directly and strings are parsed, so "3" gives 7, 8, 9. An unparsable
        // string or any other type yields an empty set rather than an error.
        if (value instanceof Integer) {
            return getMonth((Integer) value);
        } else if (value instanceof String) {
            try {
                int i = Integer.parseInt((String) value);
                return getMonth(i);
            } catch (NumberFormatException e) {
                return set;
            }
        }
        return set;
    }

    /**
     * Each season maps to three months. Any other number, including 0 or 5, gives an empty set.
     */
    private Set<Integer> getMonth(int season) {
        Set<Integer> set = new HashSet<>();
        if (season == 1) {
            set.add(1);
            set.add(2);
            set.add(3);
        } else if (season == 2) {
            set.add(4);
            set.add(5);
            set.add(6);
        } else if (season == 3) {
            set.add(7);
            set.add(8);
            set.add(9);
        } else if (season == 4) {
            set.add(10);
            set.add(11);
            set.add(12);
        }
        return set;
    }

    @Override
    public Condition visit(NotInCondition condition) {
        if (isSeason(condition.getProjection())) {
            Object[] values = condition.getValues();
            Set<Integer> months = new HashSet<>();
            for (Object value : values) {
                months.addAll(getMonthOfSeason(value));
            }
            // Not-in uses the same expansion, so not in (4) becomes notIn over months 10, 11 and
            // 12.
            return BaseRestrictions.notIn(getBasicProjection(condition), months.toArray());
        }
        return condition;
    }

    @Override
    public Condition visit(CompareCondition condition) {
        // These fields must be set before acceptCompare, because the callbacks read them instead
        // of the condition.
        compareProjection = condition.getProjection();
        compareValue = condition.getValue();
        Condition acceptCompare = condition.acceptCompare(this);
        // A null from a callback means the projection is not a season, so the original comparison
        // is kept.
        if (acceptCompare == null) {
            return condition;
        }
        return acceptCompare;
    }

    @Override
    public Condition visit(CompareAvgCondition condition) {
        // Average comparisons are rejected whatever their projection.
        throw new EngineException("unsupported compare average condition for jooq");
    }

    @Override
    public Condition visit(BetweenCondition condition) {
        if (isSeason(condition.getProjection())) {
            // Between has no month mapping here, so a season range is rejected instead of passed
            // on, and not-between below does the same.
            throw new EngineException("season filter does not support between either");
        }
        return condition;
    }

    @Override
    public Condition visit(NotBetweenCondition condition) {
        if (isSeason(condition.getProjection())) {
            throw new EngineException("season filter does not support not between either");
        }
        return condition;
    }

    @Override
    public Condition visit(TrueCondition condition) {
        if (isSeason(condition.getProjection())) {
            // True and false checks keep their kind and only swap in the rewritten projection.
            return BaseRestrictions.isTrue(getBasicProjection(condition));
        }
        return condition;
    }

    @Override
    public Condition visit(FalseCondition condition) {
        if (isSeason(condition.getProjection())) {
            return BaseRestrictions.isFalse(getBasicProjection(condition));
        }
        return condition;
    }

    @Override
    public Condition visit(TopBottomNCondition condition) {
        // Top/bottom-N conditions are rejected whatever their projection.
        throw new EngineException("unsupported top/bottom condition for jooq");
    }

    @Override
    public Condition visitEquals() {
        if (isSeason(compareProjection)) {
            // Equality to season 2 becomes in months 4, 5 and 6. A value outside 1 to 4 gives an
            // empty in list.
            Set<Integer> monthOfSeason = getMonthOfSeason(compareValue);
            return BaseRestrictions.in(compareProjection.accept(projectionVisitor), monthOfSeason.toArray());
        }
        return null;
    }

    @Override
    public Condition visitNotEquals() {
        if (isSeason(compareProjection)) {
            Set<Integer> monthOfSeason = getMonthOfSeason(compareValue);
            return BaseRestrictions.notIn(compareProjection.accept(projectionVisitor), monthOfSeason.toArray());
        }
        return null;
    }

    @Override
    public Condition visitGreater() {
        if (isSeason(compareProjection)) {
            // Ordering comparisons on a season are rejected, while for other projections null
            // keeps the original comparison.
            throw new EngineException("season filter does not support greater than either");
        }
        return null;
    }

    @Override
    public Condition visitGreaterOrEqual() {
        if (isSeason(compareProjection)) {
            throw new EngineException("season filter does not support greater than or equal either");
        }
        return null;
    }

    @Override
    public Condition visitLess() {
        if (isSeason(compareProjection)) {
            throw new EngineException("season filter does not support less than either");
        }
        return null;
    }

    @Override
    public Condition visitLessOrEqual() {
        if (isSeason(compareProjection)) {
            throw new EngineException("season filter does not support less than or equal either");
        }
        return null;
    }

    @Override
    public Condition visitBeginWith() {
        if (isSeason(compareProjection)) {
            // Begin-with, end-with and contains are all treated as equality to one season, so
            // contains "3" becomes in months 7, 8 and 9.
            Set<Integer> monthOfSeason = getMonthOfSeason(compareValue);
            return BaseRestrictions.in(compareProjection.accept(projectionVisitor), monthOfSeason.toArray());
        }
        return null;
    }

    @Override
    public Condition visitEndWith() {
        if (isSeason(compareProjection)) {
            Set<Integer> monthOfSeason = getMonthOfSeason(compareValue);
            return BaseRestrictions.in(compareProjection.accept(projectionVisitor), monthOfSeason.toArray());
        }
        return null;
    }

    @Override
    public Condition visitContains() {
        if (isSeason(compareProjection)) {
            Set<Integer> monthOfSeason = getMonthOfSeason(compareValue);
            return BaseRestrictions.in(compareProjection.accept(projectionVisitor), monthOfSeason.toArray());
        }
        return null;
    }

    @Override
    public Condition visitNotBeginWith() {
        if (isSeason(compareProjection)) {
            Set<Integer> monthOfSeason = getMonthOfSeason(compareValue);
            // Negated text matches become notIn over the same months that equality would use.
            return BaseRestrictions.notIn(compareProjection.accept(projectionVisitor), monthOfSeason.toArray());
        }
        return null;
    }

    @Override
    public Condition visitNotEndWith() {
        if (isSeason(compareProjection)) {
            Set<Integer> monthOfSeason = getMonthOfSeason(compareValue);
            return BaseRestrictions.notIn(compareProjection.accept(projectionVisitor), monthOfSeason.toArray());
        }
        return null;
    }

    @Override
    public Condition visitNotContains() {
        if (isSeason(compareProjection)) {
            Set<Integer> monthOfSeason = getMonthOfSeason(compareValue);
            return BaseRestrictions.notIn(compareProjection.accept(projectionVisitor), monthOfSeason.toArray());
        }
        return null;
    }

    @Override
    public Condition visit(CombinedCondition condition) {
        // Each child is rewritten in order, and children not on a season come back unchanged. The
        // rebuilt list keeps the original AND or OR kind.
        List<Condition> conditions = condition.getConditions();
        List<Condition> accepts = new ArrayList<>();
        for (Condition subCondition : conditions) {
            Condition accept = subCondition.accept(this);
            accepts.add(accept);
        }
        if (condition.isAnd()) {
            return BaseRestrictions.and(accepts);
        } else {
            return BaseRestrictions.or(accepts);
        }
    }

    @Override
    public Condition visit(SingleCondition condition) {
        // The cast selects which accept overload runs, routing single conditions to the per-type
        // visit methods above, and the field-condition cast below does the same.
        return condition.accept((SingleConditionVisitor<Condition>) this);
    }

    @Override
    public Condition visit(FieldCondition condition) {
        return condition.accept((FieldConditionVisitor<Condition>) this);
    }
}
