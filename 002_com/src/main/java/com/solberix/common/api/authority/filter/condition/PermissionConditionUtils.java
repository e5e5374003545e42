/*
 * Wraps EngineFilterToConditionVisitor so callers get a list of zero or one permission conditions
 * for an entity.
 */
package com.solberix.common.api.authority.filter.condition;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.common.api.authority.filter.EngineFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionConditionUtils {

    public static List<Condition> getPermConditions(EngineFilter authFilter, Entity entity) {
        Condition permCondition = getPermCondition(authFilter, entity);
        if (permCondition != null) {
            // The one-element list cannot be modified, while the empty case is a new ArrayList.
            return Collections.singletonList(permCondition);
        } else {
            return new ArrayList<Condition>();
        }
    }

    private static Condition getPermCondition(EngineFilter authFilter, Entity entity) {
        // No filter means no restriction, so the result is an empty list.
        if (null == authFilter) {
            return null;
        }
        return authFilter.accept(new EngineFilterToConditionVisitor(entity));
    }
}
