package com.solberix.base.roaringbitmap;

public interface PeekableIntIterator extends IntIterator {

    /** If needed, advance as long as the next value
     * is smaller than minval
     * @param minval lower bound */
    void advanceIfNeeded(int minval);

    /**
     * @return return the next value without progressing the iterator
     */
    int peekNext();

    /**
     * Covariant override, so a clone keeps peek and advance without a cast.
     */
    @Override
    public PeekableIntIterator clone();

}
