package com.solberix.base.roaringbitmap;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Read-only view of a set of non-negative ints held as a compressed bitmap.
 */
public interface ImmutableBitmapDataProvider {

    boolean contains(int x);

    int getCardinality();

    /**
     * Holds counts that getCardinality, an int, cannot.
     */
    long getLongCardinality();

    void forEach(IntConsumer ic);

    PeekableIntIterator getIntIterator();

    /**
     * Gives the values from largest to smallest; unlike getIntIterator it cannot peek or skip
     * ahead.
     */
    IntIterator getReverseIntIterator();

    boolean isEmpty();

    /**
     * The j-th smallest value (starting from 0).
     */
    int select(int j);

    /**
     * How many values are at most x.
     */
    long rankLong(int x);

    int serializedSizeInBytes();

    void serialize(DataOutput out) throws IOException;

    int[] toArray();
}
