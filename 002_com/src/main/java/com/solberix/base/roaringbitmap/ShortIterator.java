package com.solberix.base.roaringbitmap;

public interface ShortIterator extends Cloneable {

    public ShortIterator clone();

    public boolean hasNext();

    public short next();

    /**
     * Advances like next but returns the value as an int.
     */
    public int nextAsInt();

    /**
     * Remove the value that was just read.
     */
    void remove();
}
