/*
 * Binds one strategy and one procedure into a single routable unit for SimpleRoutingProcedure.
 * match asks the strategy, and process runs the procedure. Instances come only from create, which
 * stores both parts as given, without checks.
 */
package com.solberix.procedure.simple;

import com.solberix.procedure.Procedure;
import com.solberix.procedure.routing.Strategy;

public class SimpleStrategyProcedure<C, R> implements Strategy<C>, Procedure<C, R> {

    private final Strategy<C> strategy;
    private final Procedure<C, R> procedure;

    private SimpleStrategyProcedure(Strategy<C> strategy, Procedure<C, R> procedure) {
        this.strategy = strategy;
        this.procedure = procedure;
    }

    public static <C, R> SimpleStrategyProcedure<C, R> create(Strategy<C> strategy, Procedure<C, R> procedure) {
        return new SimpleStrategyProcedure<>(strategy, procedure);
    }

    @Override
    public boolean match(C criteria) {
        return strategy.match(criteria);
    }

    @Override
    public R process(C criteria) {
        return procedure.process(criteria);
    }
}
