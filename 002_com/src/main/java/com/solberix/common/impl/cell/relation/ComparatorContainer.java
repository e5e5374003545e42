/*
 * Base for comparators built as an ordered chain of comparators. A subclass supplies the chain
 * through initComparatorList, which runs lazily on the first comparison that reaches it. compare
 * returns the first nonzero result from that chain.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.utils.data.NullUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

abstract public class ComparatorContainer<E> implements Comparator<E> {
    private List<Comparator<E>> comparatorList;

    private List<Comparator<E>> getComparatorList() {
        // The list is built once per instance and reused for all later comparisons on that
        // instance.
        if (comparatorList == null) {
            comparatorList = initComparatorList();
        }
        return comparatorList;
    }

    abstract protected List<Comparator<E>> initComparatorList();

    @Override
    public int compare(E o1, E o2) {
        // Identical references, including two nulls, compare equal before the null checks run.
        if (o1 == o2) {
            return 0;
        }
        // Values NullUtils treats as null sort before all others, so the chained comparators never
        // receive them.
        if (NullUtils.isNull(o1)) {
            return -1;
        }
        if (NullUtils.isNull(o2)) {
            return 1;
        }
        int result = 0;
        Iterator<Comparator<E>> iterator = getComparatorList().iterator();
        // The loop stops at the first comparator that tells the two apart. If every comparator
        // returns 0, or the list is empty, the result is 0.
        while (result == 0 && iterator.hasNext()) {
            result = iterator.next().compare(o1, o2);
        }
        return result;
    }
}
