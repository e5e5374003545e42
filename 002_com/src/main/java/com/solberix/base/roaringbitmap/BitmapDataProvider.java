package com.solberix.base.roaringbitmap;

/**
 * Mutable bitmap: add and remove change membership in place.
 */
public interface BitmapDataProvider extends ImmutableBitmapDataProvider {

    void add(int x);

    void remove(int x);

    /**
     * Return the jth value stored in this bitmap.
     * 
     * 
     * @param j index of the value
     * 
     * @return the value
     */
    @Override
    int select(int j);

    /**
     * Optimize memory usage.
     */
    void trim();
}
