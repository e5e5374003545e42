/*
 * Stores doubles in a backing array whose first size slots form the list, with the rest kept as
 * spare room. Writes reserve room through ensureCapacity, which swaps in a longer copy when the
 * array is full. Reads are bounded by size via checkIndex rather than by the array's length, and
 * toArray, equals, hashCode and toString each work on a copy of only the used slots.
 */
package com.solberix.base.list;

import java.util.Arrays;

/**
 * A growable list of primitive doubles, without boxing.
 */
public class DoubleList extends PrimaryList {
    private static final int DEFAULT_CAPACITY = 16;

    private double[] elements;
    private int size;

    public DoubleList() {
        this(DEFAULT_CAPACITY);
    }

    public DoubleList(int capacity) {
        // A negative capacity becomes 0, and the first add then grows the array to 16.
        this.elements = new double[Math.max(capacity, 0)];
    }

    private DoubleList(double[] elements) {
        this.elements = elements;
        this.size = elements.length;
    }

    /**
     * A list over the given array, which it uses as it is until it has to grow; its size is the
     * array's length.
     */
    public static DoubleList asList(double... elements) {
        return new DoubleList(elements == null ? new double[0] : elements);
    }

    public void add(double value) {
        ensureCapacity(size + 1);
        elements[size++] = value;
    }

    public void addAll(DoubleList other) {
        if (other == null || other.size == 0) {
            return;
        }
        ensureCapacity(size + other.size);
        // Copies just other.size values from the other array, which may be longer, into the slots
        // after this list's last value.
        System.arraycopy(other.elements, 0, elements, size, other.size);
        size += other.size;
    }

    public double get(int index) {
        checkIndex(index);
        return elements[index];
    }

    public void set(int index, double value) {
        checkIndex(index);
        elements[index] = value;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        size = 0;
    }

    public double[] toArray() {
        return Arrays.copyOf(elements, size);
    }

    private void ensureCapacity(int minCapacity) {
        if (minCapacity > elements.length) {
            // Growth is by half, with 16 and the requested count as floors: 24 slots needing 25
            // become 36.
            int newCapacity = Math.max(minCapacity, Math.max(DEFAULT_CAPACITY, elements.length + (elements.length >> 1)));
            elements = Arrays.copyOf(elements, newCapacity);
        }
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DoubleList)) {
            return false;
        }
        DoubleList other = (DoubleList) o;
        // Arrays.equals compares doubles by bit pattern, so NaN equals NaN while 0.0 and -0.0
        // differ; hashCode agrees with this.
        return size == other.size && Arrays.equals(toArray(), other.toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toArray());
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
