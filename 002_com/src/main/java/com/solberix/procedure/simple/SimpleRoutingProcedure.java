/*
 * Sends each criteria to the first registered SimpleStrategyProcedure, in registration order,
 * whose match accepts it, and returns that entry's process result. If nothing matches, including
 * when the list is empty, it throws EngineException.
 */
package com.solberix.procedure.simple;

import com.solberix.exception.EngineException;
import com.solberix.procedure.Procedure;

import java.util.ArrayList;
import java.util.List;

public class SimpleRoutingProcedure<C, R> implements Procedure<C, R> {

    private final List<SimpleStrategyProcedure<C, R>> strategyProcedureList = new ArrayList<>();

    public void register(SimpleStrategyProcedure<C, R> strategyProcedure) {
        // Null entries are dropped, so matching never calls match on null.
        if (strategyProcedure != null) {
            strategyProcedureList.add(strategyProcedure);
        }
    }


    @Override
    public R process(C criteria) {
        return findStrategyProcedure(criteria).process(criteria);
    }

    private SimpleStrategyProcedure<C, R> findStrategyProcedure(C criteria) {
        return strategyProcedureList.stream()
                .filter(strategy -> strategy.match(criteria))
                .findFirst()
                .orElseThrow(() -> new EngineException("can't find matched strategy procedure"));
    }
}
