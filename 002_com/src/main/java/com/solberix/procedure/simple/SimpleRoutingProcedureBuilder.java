/*
 * Collects strategy and procedure pairs in order, then copies them into a new
 * SimpleRoutingProcedure. register appends and registerTop prepends, so the order decides which
 * match wins. For example, register(a), register(b), registerTop(c) gives the order c, a, b.
 */
package com.solberix.procedure.simple;

import com.solberix.procedure.Procedure;
import com.solberix.procedure.routing.Strategy;

import java.util.ArrayList;
import java.util.List;

public class SimpleRoutingProcedureBuilder<C, R> {

    private final List<SimpleStrategyProcedure<C, R>> simpleStrategyProcedureList = new ArrayList<>();

    public SimpleRoutingProcedureBuilder<C, R> register(SimpleStrategyProcedure<C, R> strategyProcedure) {
        if (strategyProcedure != null) {
            simpleStrategyProcedureList.add(strategyProcedure);
        }
        return this;
    }

    public SimpleRoutingProcedureBuilder<C, R> register(Strategy<C> strategy, Procedure<C, R> procedure) {
        return register(buildSimpleStrategyProcedure(strategy, procedure));
    }

    public SimpleRoutingProcedureBuilder<C, R> registerTop(SimpleStrategyProcedure<C, R> strategyProcedure) {
        if (strategyProcedure != null) {
            // Index 0 puts the entry ahead of all earlier ones, so it is tried first.
            simpleStrategyProcedureList.add(0, strategyProcedure);
        }
        return this;
    }

    public SimpleRoutingProcedureBuilder<C, R> registerTop(Strategy<C> strategy, Procedure<C, R> procedure) {
        return registerTop(buildSimpleStrategyProcedure(strategy, procedure));
    }

    private SimpleStrategyProcedure<C, R> buildSimpleStrategyProcedure(Strategy<C> strategy, Procedure<C, R> procedure) {
        // A pair missing either side becomes null, which both register forms ignore, so the pair
        // is dropped without an error.
        if (strategy == null || procedure == null) {
            return null;
        }
        return SimpleStrategyProcedure.create(strategy, procedure);
    }

    /**
     * Each build makes a new router from the list as it stands; entries added later do not reach
     * routers that were already built.
     */
    public SimpleRoutingProcedure<C, R> build() {
        SimpleRoutingProcedure<C, R> routingProcedure = new SimpleRoutingProcedure<>();
        for (SimpleStrategyProcedure<C, R> strategyProcedure : simpleStrategyProcedureList) {
            routingProcedure.register(strategyProcedure);
        }
        return routingProcedure;
    }
}
