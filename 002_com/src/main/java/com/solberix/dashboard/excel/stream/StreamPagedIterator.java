package com.solberix.dashboard.excel.stream;

import java.util.Iterator;

/**
 * One page of a stream that is still being produced: next blocks until the producer has handed
 * over the next element, and the page ends when it is full or the stream is done.
 */
public interface StreamPagedIterator<T> extends Iterator<T> {

    /**
     * The number of elements taken from this page so far.
     */
    int getCount();
}
