/*
 * Declares one method that builds a BaseCriteria from a given criteria and an AliasCreator.
 */
package com.solberix.api.procedure.relation;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.projection.update.AliasCreator;

public interface JoinEngine {

    BaseCriteria createJoinedCriteria(BaseCriteria criteria, AliasCreator aliasCreator);
}
