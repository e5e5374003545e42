/*
 * Reads the projections and conditions of a BaseCriteria. It finds a projection's position, lists
 * the column types of a result, and drops conditions that filter nothing. Result types follow
 * projection order, with a custom-grouped column reported as String instead of its projection
 * type.
 */
package com.solberix.utils;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.group.CustomGroupInfo;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.constant.Type;
import com.solberix.exception.CriteriaException;
import com.solberix.impl.criterion.condition.CombinedCondition;

import java.util.List;
import java.util.stream.IntStream;

public class BaseCriteriaUtils {
    /**
     * List.indexOf matches by equals, so the first equal entry wins; when there is no match a
     * CriteriaException is thrown instead of returning -1.
     */
    public static int index(Projection projection, BaseCriteria baseCriteria) {
        List<Projection> projections = baseCriteria.getProjections();
        int index = projections.indexOf(projection);
        if (index < 0) {
            throw new CriteriaException();
        }
        return index;
    }

    public static Type[] getResultTypes(BaseCriteria baseCriteria) {
        List<Projection> projections = baseCriteria.getProjections();
        CustomGroupInfo customGroupInfo = baseCriteria.getCustomGroupInfo();
        return IntStream.range(0, projections.size())
                .mapToObj(i -> {
                    // Index i is both the projection position and the key given to hasCustomGroup,
                    // so the array lines up one to one with getProjections.
                    if (customGroupInfo != null && customGroupInfo.hasCustomGroup(i)) {
                        return Type.String;
                    }
                    return projections.get(i).getType();
                })
                .toArray(Type[]::new);
    }

    /**
     * 所有条件都是空的组合条件时，等同于没有过滤，可以去掉过滤条件
     */
    public static BaseCriteria removeNoneffectiveConditions(BaseCriteria criteria) {
        List<Condition> conditions = criteria.getConditions();
        if (conditions != null) {
            // allMatch over an empty list is true, so an empty condition list is also replaced by
            // null.
            boolean isNoneffective = conditions.stream()
                    .allMatch(condition -> condition.accept(new ConditionVisitor<Boolean>() {
                        @Override
                        public Boolean visit(CombinedCondition condition) {
                            // A combined condition counts as empty when it has no children or all
                            // its children are empty, checked recursively with this same visitor;
                            // a group that holds only an empty group therefore counts as empty.
                            return condition.getConditions() == null || condition.getConditions().size() == 0 || condition.getConditions().stream().allMatch(condition1 -> condition1.accept(this));
                        }

                        @Override
                        public Boolean visit(SingleCondition condition) {
                            // A single condition reached through accept is non-null, so it counts
                            // as a real filter and keeps the conditions.
                            return condition == null;
                        }
                    }));
            if (isNoneffective) {
                // Builds a new criteria from the original with conditions set to null; the
                // criteria passed in is not modified here.
                return new BaseCriteriaBuilder(criteria).setConditions(null).build();
            }
        }
        return criteria;
    }

    public static int getProjectionSize(BaseCriteria criteria) {
        // A null projection list is reported as size 0.
        return criteria.getProjections() == null ? 0 : criteria.getProjections().size();
    }
}
