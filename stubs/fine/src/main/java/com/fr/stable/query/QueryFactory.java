// Stand-in for the report platform's com.fr.stable.query.QueryFactory: creates empty query conditions.
package com.fr.stable.query;

import com.fr.stable.query.condition.QueryCondition;
import com.fr.stable.query.condition.impl.QueryConditionImpl;

public class QueryFactory {

    private QueryFactory() {
    }

    public static QueryCondition create() {
        return new QueryConditionImpl();
    }
}
