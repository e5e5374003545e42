/*
 * Routes each criteria to the first registered entry whose strategy matches it, then hands
 * processing or tag lookup to that entry's procedure. Entries live in one ordered list: register
 * appends to it and registerTop prepends to it, so the entry added by the latest registerTop call
 * is tried before all others. When no entry matches, process throws UnsupportedEngineException.
 */
package com.solberix.procedure.routing;

import com.solberix.exception.RuntimeEngineException;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.procedure.TagProcedure;
import com.solberix.procedure.tag.Tag;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class RoutingProcedure<C, R> implements TagProcedure<C, R> {

    private List<StrategyProcedure<C, R>> strategyProcedures = new ArrayList<>();

    @Override
    public R process(C criteria) {
        TagProcedure<C, R> procedure = findStrategy(criteria);
        if (procedure == null) {
            // Reached when no entry matched, which includes the case where nothing was registered.
            throw new UnsupportedEngineException();
        }
        return procedure.process(criteria);
    }

    /**
     * Returns the first matching entry, or null. Both process and handleTag call it, so for the
     * same criteria they pick the same entry.
     */
    private TagProcedure<C, R> findStrategy(C criteria) {
        for (StrategyProcedure<C, R> strategyProcedure : strategyProcedures) {
            if (strategyProcedure.match(criteria)) {
                return strategyProcedure;
            }
        }
        return null;
    }


    private void register(Strategy<C> strategy, TagProcedure<C, R> procedure, boolean addToFirst) {
        TagProcedure<C, R> register = procedure;
        // A null strategy is only logged here; the entry is still added below.
        if (strategy == null) {
            Exception e = new RuntimeEngineException("null strategy");
            FineLoggerFactory.getLogger().error(e, e.getMessage());
        }
        if (addToFirst) {
            strategyProcedures.add(0, new AbstractStrategyProcedure<>(strategy, register));
        } else {
            strategyProcedures.add(new AbstractStrategyProcedure<>(strategy, register));
        }

    }

    public void register(Strategy<C> strategy, TagProcedure<C, R> procedure) {
        register(strategy, procedure, false);
    }

    public void registerTop(Strategy<C> strategy, TagProcedure<C, R> procedure) {
        register(strategy, procedure, true);
    }

    /**
     * The object acts as both its own strategy and its own procedure, so it is wrapped in an
     * AbstractStrategyProcedure whose calls lead back to it.
     */
    public void register(StrategyProcedure<C, R> strategyProcedure) {
        register(strategyProcedure, strategyProcedure);
    }

    public void registerTop(StrategyProcedure<C, R> strategyProcedure) {
        registerTop(strategyProcedure, strategyProcedure);
    }

    @Override
    public Tag handleTag(C criteria) {
        return findStrategy(criteria).handleTag(criteria);
    }

}
