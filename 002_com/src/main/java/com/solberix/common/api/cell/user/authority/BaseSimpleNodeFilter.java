/*
 * Node filter for a flat parent-child relation in which children (T) and parents (F) may have
 * different types. Full control and visibility are both plain availability, delegated to the
 * subclass's getAvailableMap, getAvailable and isAvailable, with no walk over descendants.
 * filterWithPredicate wraps the filter so that extra predicates adjust availability, and through
 * it every other answer.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public abstract class BaseSimpleNodeFilter<T extends Node, F extends Node> implements NodeFilter<T, F> {

    /**
     * Supplies the direct children of a parent; getAvailableChildren filters them by availability.
     */
    abstract protected Collection<T> getSonNodes(F fatherNode);

    @Override
    public Collection<T> getAvailableChildren(F fatherNode) {
        return getAvailable(getSonNodes(fatherNode));
    }

    @Override
    public Map<T, Boolean> getFullControlMap(Collection<T> nodes) {
        // No hierarchy is consulted, so full control, visibility and availability give identical
        // answers for the same nodes.
        return getAvailableMap(nodes);
    }

    @Override
    public Set<T> getFullControl(Collection<T> nodes) {
        return getAvailable(nodes);
    }

    @Override
    public boolean isFullControl(T node) {
        return isAvailable(node);
    }

    @Override
    public Map<T, Boolean> getVisibleMap(Collection<T> nodes) {
        return getAvailableMap(nodes);
    }

    @Override
    public Set<T> getVisible(Collection<T> nodes) {
        return getAvailable(nodes);
    }

    @Override
    public boolean isVisible(T node) {
        return isAvailable(node);
    }

    @Override
    public NodeFilter<T, F> filterWithPredicate(boolean isAnd, Predicate<T>... predicate) {
        // An empty predicate array returns this filter unchanged. Otherwise the Wrapper applies
        // the predicates with AND or OR according to isAnd.
        return CollectionUtils.isEmptyArray(predicate) ? this : new Wrapper(this, isAnd, predicate);
    }

    /**
     * Only availability is overridden here. The inherited full-control and visibility methods call
     * these overrides, so the predicates affect them as well.
     */
    public static class Wrapper<T extends Node, F extends Node> extends BaseSimpleNodeFilter<T, F> {
        private final BaseSimpleNodeFilter<T, F> origin;
        private final BasePredicateWrapper<T> predicateWrapper;

        public Wrapper(@NotNull BaseSimpleNodeFilter<T, F> origin, boolean isAnd, Predicate<T>... predicateList) {
            this.origin = origin;
            this.predicateWrapper = new BasePredicateWrapper<T>(isAnd, predicateList);
        }

        @Override
        public Map<T, Boolean> getAvailableMap(Collection<T> nodes) {
            Map<T, Boolean> statusMap = origin.getAvailableMap(nodes);
            Map<T, Boolean> wrapperMap = new HashMap<>(statusMap.size());
            for (T node : statusMap.keySet()) {
                Boolean avail = statusMap.get(node);
                wrapperMap.put(node, predicateWrapper.isAvailable(node, avail));
            }
            return wrapperMap;
        }

        @Override
        public Set<T> getAvailable(Collection<T> nodes) {
            Set<T> available = origin.getAvailable(nodes);
            Set<T> wrapperAvailable = new HashSet<>();
            // Walks the requested nodes, so in OR mode a node that origin rejected is kept if a
            // predicate accepts it.
            for (T node : nodes) {
                if (predicateWrapper.isAvailable(node, available.contains(node))) {
                    wrapperAvailable.add(node);
                }
            }
            return wrapperAvailable;
        }

        @Override
        public boolean isAvailable(T node) {
            return predicateWrapper.isAvailable(node, origin.isAvailable(node));
        }

        @Override
        public Collection<T> getAvailableChildren(F fatherNode) {
            return getAvailable(getSonNodes(fatherNode));
        }

        @Override
        protected Collection<T> getSonNodes(F fatherNode) {
            return origin.getSonNodes(fatherNode);
        }
    }
}
