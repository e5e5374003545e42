/*
 * Estimates an object graph's size with an explicit stack and an identity set of visited objects.
 * Self-sizing objects and object arrays, collections and maps longer than SAMPLE are sized here;
 * any other object goes to RamUsageEstimator.visit, which pushes its children onto the same stack.
 * Samples recurse into estimate with the shared set, so no object is counted twice.
 */
package com.solberix.mem.model;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A quick memory estimate: like {@link RamUsageEstimator} it walks the objects reachable from the
 * root, but of a large object array or collection it measures only a sample of the elements and
 * scales the sample up, so that big columns cost little to measure.
 */
public class Estimator {
    /**
     * Both the length above which a container is sampled and the most elements measured from it.
     */
    private static final int SAMPLE = 64;

    public static long estimate(Object root) {
        if (root == null) {
            return 0;
        }
        if (root instanceof KnownSizeEstimation) {
            return ((KnownSizeEstimation) root).estimatedSize();
        }
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        return estimate(root, seen);
    }

    private static long estimate(Object root, Set<Object> seen) {
        ArrayDeque<Object> stack = new ArrayDeque<Object>();
        stack.push(root);
        long total = 0;
        while (!stack.isEmpty()) {
            Object o = stack.pop();
            if (o == null || !seen.add(o)) {
                continue;
            }
            if (o instanceof KnownSizeEstimation) {
                total += ((KnownSizeEstimation) o).estimatedSize();
            } else if (o instanceof Object[] && ((Object[]) o).length > SAMPLE) {
                Object[] array = (Object[]) o;
                total += RamUsageEstimator.align(RamUsageEstimator.ARRAY_HEADER + (long) array.length * RamUsageEstimator.REFERENCE);
                total += sampled(array.length, iterator(array), seen);
            } else if (o instanceof Collection && ((Collection<?>) o).size() > SAMPLE) {
                Collection<?> collection = (Collection<?>) o;
                // A large collection is charged its class's shallow size plus one reference array
                // of its size, in place of its real internals.
                total += RamUsageEstimator.shallowSize(o.getClass())
                        + RamUsageEstimator.align(RamUsageEstimator.ARRAY_HEADER + (long) collection.size() * RamUsageEstimator.REFERENCE);
                total += sampled(collection.size(), collection.iterator(), seen);
            } else if (o instanceof Map && ((Map<?, ?>) o).size() > SAMPLE) {
                Map<?, ?> map = (Map<?, ?>) o;
                // Each map entry is taken as 32 bytes; keys and values are then sampled
                // separately.
                total += RamUsageEstimator.shallowSize(o.getClass()) + (long) map.size() * 32;
                total += sampled(map.size(), map.keySet().iterator(), seen) + sampled(map.size(), map.values().iterator(), seen);
            } else {
                total += RamUsageEstimator.visit(o, stack);
            }
        }
        return total;
    }

    private static Iterator<Object> iterator(Object[] array) {
        return java.util.Arrays.asList(array).iterator();
    }

    /**
     * Measures up to SAMPLE elements evenly spread over the whole and scales their size to count.
     */
    private static long sampled(int count, Iterator<?> elements, Set<Object> seen) {
        // For count 1000, step is 15, so elements 0, 15, ... 945 are measured and their total is
        // scaled by 1000/64. Below 128 elements step is 1 and the first 64 are taken. Null
        // elements are passed over; an element already seen adds 0 but still counts as sampled.
        int step = Math.max(1, count / SAMPLE);
        long sampledSize = 0;
        int sampled = 0;
        int index = 0;
        while (elements.hasNext() && sampled < SAMPLE) {
            Object element = elements.next();
            if (index++ % step != 0 || element == null) {
                continue;
            }
            sampledSize += estimate(element, seen);
            sampled++;
        }
        return sampled == 0 ? 0 : sampledSize * count / sampled;
    }
}
