/*
 * Pairs a strategy with a procedure so the pair can sit in a routing list. match goes to the
 * strategy, while process and handleTag both go to the procedure. RoutingProcedure builds these
 * objects when it registers entries.
 */
package com.solberix.procedure.routing;

import com.solberix.procedure.TagProcedure;
import com.solberix.procedure.tag.Tag;

public class AbstractStrategyProcedure<C, R> implements StrategyProcedure<C, R> {
    private Strategy<C> strategy;
    private TagProcedure<C, R> procedure;

    public AbstractStrategyProcedure(Strategy<C> strategy, TagProcedure<C, R> procedure) {
        this.strategy = strategy;
        this.procedure = procedure;
    }

    @Override
    public R process(C criteria) {
        return procedure.process(criteria);
    }

    @Override
    public boolean match(C criteria) {
        return strategy.match(criteria);
    }

    @Override
    public Tag handleTag(C criteria) {
        return procedure.handleTag(criteria);
    }

}
