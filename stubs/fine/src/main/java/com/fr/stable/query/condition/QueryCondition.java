// Stand-in for the report platform's com.fr.stable.query.condition.QueryCondition: the restrictions of a query.
package com.fr.stable.query.condition;

import com.fr.stable.query.restriction.Restriction;

public interface QueryCondition {

    QueryCondition addRestriction(Restriction restriction);

    /** The restrictions added so far, joined by and; null when none was added. */
    Restriction getRestriction();

    /** True when the record passes every restriction. */
    boolean accept(Object record);
}
