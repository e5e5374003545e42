// Stand-in for the report platform's com.fr.stable.query.condition.impl.QueryConditionImpl: restrictions joined by and.
package com.fr.stable.query.condition.impl;

import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.restriction.Restriction;
import com.fr.stable.query.restriction.RestrictionFactory;

import java.util.ArrayList;
import java.util.List;

public class QueryConditionImpl implements QueryCondition {

    private final List<Restriction> restrictions = new ArrayList<>();

    @Override
    public QueryCondition addRestriction(Restriction restriction) {
        if (restriction != null) {
            restrictions.add(restriction);
        }
        return this;
    }

    @Override
    public Restriction getRestriction() {
        return restrictions.isEmpty() ? null : RestrictionFactory.and(restrictions.toArray(new Restriction[0]));
    }

    @Override
    public boolean accept(Object record) {
        for (Restriction restriction : restrictions) {
            if (!restriction.accept(record)) {
                return false;
            }
        }
        return true;
    }
}
