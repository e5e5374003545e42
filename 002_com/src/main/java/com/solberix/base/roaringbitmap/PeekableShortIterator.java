package com.solberix.base.roaringbitmap;

/**
 * Short-valued counterpart of PeekableIntIterator, with the same peek and advance contract.
 */
public interface PeekableShortIterator extends ShortIterator {

    /** If needed, advance as long as the next short
     * is smaller than minval
     * @param minval lower bound */
    public void advanceIfNeeded(short minval);

    /**
     * @return return the next short without progressing the iterator
     */
    public short peekNext();

    @Override
    public PeekableShortIterator clone();

}
