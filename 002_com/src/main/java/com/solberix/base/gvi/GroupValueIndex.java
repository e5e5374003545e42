/*
 * Contract for a set of row numbers with intersection, union, difference and complement, bounded
 * traversal and serialization; implementations may return this, the argument or a new index.
 */
package com.solberix.base.gvi;

import com.solberix.io.Storable;

public interface GroupValueIndex extends Storable {

    GroupValueIndex and(GroupValueIndex gvi);

    GroupValueIndex or(GroupValueIndex gvi);

    GroupValueIndex and_not(GroupValueIndex gvi);

    GroupValueIndex not(int rowCount);

    boolean isEmpty();

    void traversal(RowTraversalAction action);

    void breakTraversal(RowBreakAction action);

    boolean contains(int row);

    int count();

    void add(int row);

    int serializedSizeInBytes();

    GVIType getType();

    GroupValueIndex clone();

    boolean isFull();


}
