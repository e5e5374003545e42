package com.solberix.base;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the N greatest (top) or N smallest (bottom) of the values added to it, duplicates counted;
 * null values are ignored.
 */
public class NTree<T> {
    /**
     * Keys the comparator finds equal share one entry, which counts how often they were added.
     */
    private final TreeMap<T, Integer> values;
    private final int n;
    private final boolean top;
    private int size;

    public NTree(Comparator<? super T> comparator, int n, boolean top) {
        this.values = new TreeMap<T, Integer>(comparator);
        this.n = n;
        this.top = top;
    }

    public void add(T value) {
        // A non-positive n keeps nothing.
        if (value == null || n <= 0) {
            return;
        }
        if (size >= n) {
            // The worst kept value: the smallest when keeping the top, the greatest otherwise.
            T worst = top ? values.firstKey() : values.lastKey();
            int cmp = values.comparator().compare(value, worst);
            // A tie with the worst is rejected, so earlier values win ties. Top 2 of 5, 3, 3 keeps
            // 5 and only the first 3.
            if (top ? cmp <= 0 : cmp >= 0) {
                return;
            }
            // Only one occurrence of the worst is dropped; its other duplicates stay.
            removeOne(worst);
        }
        values.merge(value, 1, Integer::sum);
        size++;
    }

    private void removeOne(T key) {
        Integer count = values.get(key);
        if (count == null) {
            return;
        }
        if (count <= 1) {
            values.remove(key);
        } else {
            values.put(key, count - 1);
        }
        size--;
    }

    public boolean containsValue(T value) {
        return value != null && values.containsKey(value);
    }

    public int size() {
        return size;
    }

    /**
     * The kept values with how often each was added, in ascending order.
     */
    public Map<T, Integer> getValues() {
        return values;
    }
}
