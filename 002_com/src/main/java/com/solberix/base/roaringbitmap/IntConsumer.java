package com.solberix.base.roaringbitmap;

/**
 * Callback taking one int at a time, with no boxing to Integer.
 */
public interface IntConsumer {

    /**
     * Accept value
     * 
     * @param value what to accept
     */
    void accept(final int value);

}
