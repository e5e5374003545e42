/*
 * Applies a fixed list of strategies in sequence, feeding each one's output into the next, for
 * both the string form and the object form.
 */
package com.solberix.common.impl.transform.strategy;

import com.solberix.common.api.transform.strategy.DataTransformStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains strategies: each one gets what the one before it returned, in the order given.
 */
public class DataTransformer implements DataTransformStrategy {
    private final List<DataTransformStrategy> strategies;

    public DataTransformer(List<DataTransformStrategy> strategies) {
        // Copies the list, so later changes by the caller do not alter the chain; null gives an
        // empty chain, which returns its input unchanged.
        this.strategies = strategies == null ? new ArrayList<>() : new ArrayList<>(strategies);
    }

    @Override
    public String getDataString(Object data) {
        Object value = data;
        for (DataTransformStrategy strategy : strategies) {
            value = strategy.getDataString(value);
        }
        // Each step already returns a String, so toString only matters for an empty chain, where
        // the input itself is turned into text.
        return value == null ? null : value.toString();
    }

    @Override
    public Object getDataObject(Object data) {
        Object value = data;
        for (DataTransformStrategy strategy : strategies) {
            value = strategy.getDataObject(value);
        }
        return value;
    }

    public List<DataTransformStrategy> getStrategies() {
        return strategies;
    }
}
