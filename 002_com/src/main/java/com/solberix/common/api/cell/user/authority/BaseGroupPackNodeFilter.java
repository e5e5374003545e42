/*
 * Computes availability, full control and visibility over a tree whose parents and children share
 * one node type. Subclasses supply the NodeFilter availability checks, the direct children of a
 * node, and a secondary visibility test. Each requested node is expanded to all its descendants,
 * and availability for the whole set is fetched in one getAvailableMap call. Each requested node
 * is then judged from its own flag and its descendants' flags. filterWithPredicate layers extra
 * predicates over availability through Wrapper.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public abstract class BaseGroupPackNodeFilter<T extends Node> implements NodeFilter<T, T> {

    /**
     * Returns direct children only. getAllSonNodes and the recursive visibility check walk deeper
     * by calling this repeatedly.
     */
    abstract protected Collection<T> getSonNodes(T fatherNode);

    abstract protected boolean isNodeVisibleForMinorNodeType(T node);

    @Override
    public Collection<T> getAvailableChildren(T fatherNode) {
        return getAvailable(getSonNodes(fatherNode));
    }

    @Override
    public Map<T, Boolean> getFullControlMap(Collection<T> nodes) {
        return getCheckMap(nodes, new BaseTriPredicate<Node, Map<T, Boolean>, Map<T, Collection<T>>>() {
            @Override
            boolean test(Node node, Map<T, Boolean> availableMap, Map<T, Collection<T>> sonMap) {
                // Unboxing needs availableMap to hold an entry for every node; getCheckMap
                // arranges this by requesting availability for the nodes and all their
                // descendants.
                Boolean available = availableMap.get(node);
                Collection<T> nodeSons = sonMap.get(node);
                // A node has full control only when it and every descendant are available. A leaf
                // has an empty descendant set, so allMatch is true and full control equals its own
                // availability. For example, an available node with one unavailable grandchild is
                // not fully controlled.
                return available && (null == nodeSons || nodeSons.stream().allMatch(availableMap::get));
            }
        });
    }


    @Override
    public Set<T> getFullControl(Collection<T> nodes) {
        Map<T, Boolean> fullControlMap = getFullControlMap(getAvailable(nodes));
        return fullControlMap.keySet().stream().filter(fullControlMap::get).collect(Collectors.toSet());
    }

    @Override
    public boolean isFullControl(T node) {
        Map<T, Boolean> fullControlMap = getFullControlMap(getAvailable(Collections.singleton(node)));
        // An unavailable node is removed by getAvailable, which leaves no map entry, so
        // getOrDefault yields false.
        return fullControlMap.getOrDefault(node, false);
    }

    @Override
    public Map<T, Boolean> getVisibleMap(Collection<T> nodes) {
        return getCheckMap(nodes, new BaseTriPredicate<Node, Map<T, Boolean>, Map<T, Collection<T>>>() {
                    @Override
                    boolean test(Node node, Map<T, Boolean> availableMap, Map<T, Collection<T>> sonMap) {
                        Boolean available = availableMap.get(node);
                        Collection<T> nodeSons = sonMap.get(node);
                        // A node is visible if it or any descendant at any depth is available. For
                        // example, an unavailable node whose only available descendant is a
                        // grandchild still counts as visible.
                        return available || (null != nodeSons && nodeSons.stream().anyMatch(availableMap::get));
                    }
                })
                .entrySet()
                .stream()
                .collect(Collectors.toMap(Map.Entry::getKey, i -> i.getValue() || isNodeRecusionVisibleForMinorNodeType(i.getKey())));
    }

    @Override
    public Set<T> getVisible(Collection<T> nodes) {
        Map<T, Boolean> visibleMap = getVisibleMap(nodes);
        return getVisibleMap(nodes).keySet().stream().filter(visibleMap::get).collect(Collectors.toSet());
    }

    @Override
    public boolean isVisible(T node) {
        Map<T, Boolean> visibleMap = getVisibleMap(Collections.singleton(node));
        return visibleMap.get(node);
    }

    protected Map<T, Boolean> getCheckMap(Collection<T> nodes, BaseTriPredicate<Node, Map<T, Boolean>, Map<T, Collection<T>>> biPredicate) {
        Map<T, Boolean> checkMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(nodes)) {
            Map<T, Collection<T>> sonMap = new HashMap<>();
            for (T node : nodes) {
                // Each entry holds the full descendant set, not just the direct children, so the
                // predicate can inspect any depth.
                sonMap.put(node, getAllSonNodes(node));
            }
            Set<T> allNodes = new HashSet<>();
            Set<T> sons = sonMap.values().stream().flatMap(Collection::stream).collect(Collectors.toSet());
            allNodes.addAll(sons);
            // Requested nodes and their descendants are merged into one set, so availability is
            // fetched in a single batch and overlapping subtrees are queried once.
            allNodes.addAll(nodes);
            Map<T, Boolean> availableMap = getAvailableMap(allNodes);
            for (T node : nodes) {
                checkMap.put(node, biPredicate.test(node, availableMap, sonMap));
            }
        }
        return checkMap;
    }

    /**
     * Depth-first search that returns true at the first descendant passing the secondary test,
     * skipping any siblings after it. The node's own test runs only when no descendant passes.
     */
    protected boolean isNodeRecusionVisibleForMinorNodeType(T node) {
        Collection<T> sonNodes = getSonNodes(node);
        if (CollectionUtils.isNotEmpty(sonNodes)) {
            for (T sonNode : sonNodes) {
                if (isNodeRecusionVisibleForMinorNodeType(sonNode)) {
                    return true; //子节点只要有可见的，就可见
                }
            }
        }
        return isNodeVisibleForMinorNodeType(node);
    }

    /**
     * Builds the transitive closure of getSonNodes in a HashSet, so a node reached twice is kept
     * once. The recursion keeps no visited set, so the child relation must be acyclic.
     */
    private Collection<T> getAllSonNodes(T node) {
        Collection<T> sonNodes = getSonNodes(node);
        if (CollectionUtils.isEmpty(sonNodes)) {
            return Collections.emptySet();
        }
        Collection<T> result = new HashSet<>(sonNodes);
        for (T sonNode : sonNodes) {
            result.addAll(getAllSonNodes(sonNode));
        }
        return result;
    }

    @Override
    public NodeFilter<T, T> filterWithPredicate(boolean isAnd, Predicate<T>... predicate) {
        // With no predicates the filter itself is returned. Otherwise a Wrapper combines this
        // filter's availability with the predicates, using AND or OR according to isAnd.
        return CollectionUtils.isEmptyArray(predicate) ? this : new Wrapper(this, isAnd, predicate);
    }

    /**
     * Inherits the tree logic above, so its predicate-adjusted availability also drives full
     * control and visibility. Children and the secondary test come from origin.
     */
    public static class Wrapper<T extends Node> extends BaseGroupPackNodeFilter<T> {

        private final BaseGroupPackNodeFilter<T> origin;
        private final BasePredicateWrapper<T> predicateWrapper;

        public Wrapper(@NotNull BaseGroupPackNodeFilter<T> origin, boolean isAnd, Predicate<T>... predicateList) {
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
            // Iterates the requested nodes rather than origin's result, so in OR mode a node that
            // origin rejected is kept when a predicate accepts it.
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
        protected Collection<T> getSonNodes(T node) {
            return origin.getSonNodes(node);
        }

        @Override
        protected boolean isNodeVisibleForMinorNodeType(T node) {
            return origin.isNodeVisibleForMinorNodeType(node);
        }

        @Override
        public Collection<T> getAvailableChildren(T fatherNode) {
            return getAvailable(getSonNodes(fatherNode));
        }
    }

    abstract private class BaseTriPredicate<A, B, C> {
        abstract boolean test(A node, B availableMap, C sonMap);
    }
}
