/*
 * Declares a cloneable iterator over int values, read through hasNext and next.
 */
package com.solberix.base.roaringbitmap;

public interface IntIterator extends Cloneable {

    IntIterator clone();

    boolean hasNext();

    int next();
}
