/*
 * Wraps a library RoaringBitmap of ints and passes each call on to it. The static operations (and,
 * or, andNot, flip) wrap the library's new result and leave their inputs alone, while the instance
 * versions change this bitmap in place. Two small nested classes adapt the library's iterators to
 * the engine's iterator interfaces, and forEach adapts the engine's consumer to the library's.
 * Equality, hashing, cloning and serialization all act on the wrapped bitmap.
 */
package com.solberix.base.roaringbitmap;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * The engine's bitmap of row numbers. It hands all the work on to the RoaringBitmap library and
 * only adapts its iterators and consumers to the engine's own interfaces.
 */
public class RoaringBitmap implements BitmapDataProvider, Cloneable {

    /**
     * Set only in the constructor; every public method reads or changes this one library bitmap.
     */
    private org.roaringbitmap.RoaringBitmap bitmap;

    public RoaringBitmap() {
        this(new org.roaringbitmap.RoaringBitmap());
    }

    /**
     * Private, so outside code gets wrappers only through the public constructor, bitmapOf, the
     * static operations or clone.
     */
    private RoaringBitmap(org.roaringbitmap.RoaringBitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static RoaringBitmap bitmapOf(int... values) {
        return new RoaringBitmap(org.roaringbitmap.RoaringBitmap.bitmapOf(values));
    }

    /**
     * A new bitmap with the bits in [rangeStart, rangeEnd) of the given one flipped.
     */
    public static RoaringBitmap flip(RoaringBitmap bitmap, long rangeStart, long rangeEnd) {
        // The range is half-open: flipping [2, 5) of {1, 3} gives {1, 2, 4}, and the argument
        // keeps {1, 3}.
        return new RoaringBitmap(org.roaringbitmap.RoaringBitmap.flip(bitmap.bitmap, rangeStart, rangeEnd));
    }

    public static RoaringBitmap and(RoaringBitmap x1, RoaringBitmap x2) {
        return new RoaringBitmap(org.roaringbitmap.RoaringBitmap.and(x1.bitmap, x2.bitmap));
    }

    public static RoaringBitmap or(RoaringBitmap x1, RoaringBitmap x2) {
        return new RoaringBitmap(org.roaringbitmap.RoaringBitmap.or(x1.bitmap, x2.bitmap));
    }

    public static RoaringBitmap andNot(RoaringBitmap x1, RoaringBitmap x2) {
        // Values of x1 that are not in x2: andNot of {1, 2, 3} and {2} is {1, 3}.
        return new RoaringBitmap(org.roaringbitmap.RoaringBitmap.andNot(x1.bitmap, x2.bitmap));
    }

    @Override
    public void add(int x) {
        bitmap.add(x);
    }

    public void add(long rangeStart, long rangeEnd) {
        // Adds each value of the half-open range, so add(3, 6) adds 3, 4 and 5 but not 6.
        bitmap.add(rangeStart, rangeEnd);
    }

    @Override
    public void remove(int x) {
        bitmap.remove(x);
    }

    public void clear() {
        bitmap.clear();
    }

    public void and(RoaringBitmap other) {
        // Changes this bitmap in place and only reads other; the static and(x1, x2) leaves both
        // inputs as they were.
        bitmap.and(other.bitmap);
    }

    public void or(RoaringBitmap other) {
        bitmap.or(other.bitmap);
    }

    public void andNot(RoaringBitmap other) {
        bitmap.andNot(other.bitmap);
    }

    public void xor(RoaringBitmap other) {
        bitmap.xor(other.bitmap);
    }

    public void flip(long rangeStart, long rangeEnd) {
        bitmap.flip(rangeStart, rangeEnd);
    }

    @Override
    public boolean contains(int x) {
        return bitmap.contains(x);
    }

    @Override
    public int getCardinality() {
        return bitmap.getCardinality();
    }

    @Override
    public long getLongCardinality() {
        return bitmap.getLongCardinality();
    }

    @Override
    public void forEach(final IntConsumer ic) {
        // The engine's consumer becomes the library's through a method reference, so each value
        // the library visits is passed to ic.accept.
        bitmap.forEach((org.roaringbitmap.IntConsumer) ic::accept);
    }

    @Override
    public PeekableIntIterator getIntIterator() {
        // Each call builds a new adapter over a new library iterator, so iterators never share a
        // position.
        return new PeekableIterator(bitmap.getIntIterator());
    }

    @Override
    public IntIterator getReverseIntIterator() {
        return new ReverseIterator(bitmap.getReverseIntIterator());
    }

    @Override
    public boolean isEmpty() {
        return bitmap.isEmpty();
    }

    @Override
    public int select(int j) {
        // For {4, 9, 20}, select(1) is 9.
        return bitmap.select(j);
    }

    @Override
    public long rankLong(int x) {
        // For {4, 9, 20}, rankLong(9) is 2 and rankLong(10) is still 2.
        return bitmap.rankLong(x);
    }

    @Override
    public void trim() {
        bitmap.trim();
    }

    public boolean runOptimize() {
        // Only the library's internal layout may change; the values held stay the same.
        return bitmap.runOptimize();
    }

    @Override
    public int serializedSizeInBytes() {
        return bitmap.serializedSizeInBytes();
    }

    @Override
    public void serialize(DataOutput out) throws IOException {
        bitmap.serialize(out);
    }

    public void deserialize(DataInput in) throws IOException {
        // Reads the format that serialize writes, straight into the wrapped bitmap.
        bitmap.deserialize(in);
    }

    @Override
    public int[] toArray() {
        return bitmap.toArray();
    }

    @Override
    public RoaringBitmap clone() {
        // The library's clone copies the bitmap, so later changes to either side leave the other
        // alone.
        return new RoaringBitmap(bitmap.clone());
    }

    @Override
    public boolean equals(Object o) {
        // Only another wrapper can be equal; a plain library bitmap with the same values is not.
        return o instanceof RoaringBitmap && bitmap.equals(((RoaringBitmap) o).bitmap);
    }

    @Override
    public int hashCode() {
        return bitmap.hashCode();
    }

    @Override
    public String toString() {
        return bitmap.toString();
    }

    /**
     * Passes each call to the library's peekable iterator: advanceIfNeeded skips to the first
     * value at least minval, and peekNext shows the next value without consuming it.
     */
    private static class PeekableIterator implements PeekableIntIterator {
        private final org.roaringbitmap.PeekableIntIterator iterator;

        PeekableIterator(org.roaringbitmap.PeekableIntIterator iterator) {
            this.iterator = iterator;
        }

        @Override
        public void advanceIfNeeded(int minval) {
            iterator.advanceIfNeeded(minval);
        }

        @Override
        public int peekNext() {
            return iterator.peekNext();
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public int next() {
            return iterator.next();
        }

        @Override
        public PeekableIntIterator clone() {
            // The copy wraps a cloned library iterator, so it starts at the same position but
            // moves on its own.
            return new PeekableIterator(iterator.clone());
        }
    }

    /**
     * The library hands out a plain IntIterator for reverse order, so this adapter offers only
     * hasNext, next and clone.
     */
    private static class ReverseIterator implements IntIterator {
        private final org.roaringbitmap.IntIterator iterator;

        ReverseIterator(org.roaringbitmap.IntIterator iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public int next() {
            return iterator.next();
        }

        @Override
        public IntIterator clone() {
            return new ReverseIterator(iterator.clone());
        }
    }
}
