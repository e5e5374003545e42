/*
 * Declares one method that takes a BaseCriteria and returns a BaseCriteria.
 */
package com.solberix.api.procedure.relation;

import com.solberix.api.criterion.BaseCriteria;

public interface CriteriaChecker {
    BaseCriteria check(BaseCriteria criteria);
}
