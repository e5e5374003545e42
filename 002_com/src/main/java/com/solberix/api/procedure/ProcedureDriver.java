/*
 * Declares the single accessor through which a StrategyProcedure over BaseCriteria and DataModel
 * is obtained.
 */
package com.solberix.api.procedure;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.model.DataModel;
import com.solberix.procedure.routing.StrategyProcedure;

public interface ProcedureDriver {
    StrategyProcedure<BaseCriteria, DataModel> getStrategyProcedure();
}
