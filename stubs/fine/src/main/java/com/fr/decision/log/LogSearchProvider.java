// Stand-in for the decision platform's com.fr.decision.log.LogSearchProvider: searches a log store.
package com.fr.decision.log;

import com.fr.stable.query.condition.QueryCondition;

public interface LogSearchProvider {

    /**
     * The number of records of the class that pass the condition.
     */
    int count(Class<?> type, QueryCondition condition) throws Exception;
}
