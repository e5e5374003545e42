/*
 * Stores floats in a backing array whose first size slots form the list, with the rest kept as
 * spare room. Writes reserve room through ensureCapacity, which swaps in a longer copy when the
 * array is full. Reads are bounded by size via checkIndex rather than by the array's length, and
 * toArray, equals, hashCode and toString each work on a copy of only the used slots.
 */
package com.solberix.base.list;

import java.util.Arrays;

/**
 * A growable list of primitive floats, without boxing.
 */
public class FloatList extends PrimaryList {
    private static final int DEFAULT_CAPACITY = 16;

    private float[] elements;
    private int size;

    public FloatList() {
        this(DEFAULT_CAPACITY);
    }

    public FloatList(int capacity) {
        // A negative capacity is treated as 0; the first add then makes room for 16.
        this.elements = new float[Math.max(capacity, 0)];
    }

    private FloatList(float[] elements) {
        this.elements = elements;
        this.size = elements.length;
    }

    /**
     * A list over the given array, which it uses as it is until it has to grow; its size is the
     * array's length.
     */
    public static FloatList asList(float... elements) {
        return new FloatList(elements == null ? new float[0] : elements);
    }

    public void add(float value) {
        ensureCapacity(size + 1);
        elements[size++] = value;
    }

    public void addAll(FloatList other) {
        if (other == null || other.size == 0) {
            return;
        }
        ensureCapacity(size + other.size);
        // Only the used part of the other list is copied, appended after this list's last value.
        System.arraycopy(other.elements, 0, elements, size, other.size);
        size += other.size;
    }

    public float get(int index) {
        checkIndex(index);
        return elements[index];
    }

    public void set(int index, float value) {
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

    public float[] toArray() {
        return Arrays.copyOf(elements, size);
    }

    private void ensureCapacity(int minCapacity) {
        if (minCapacity > elements.length) {
            // New length is the largest of the requested count, 16, and one and a half times the
            // old length: 10 slots needing 11 become 16.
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
        if (!(o instanceof FloatList)) {
            return false;
        }
        FloatList other = (FloatList) o;
        // Floats compare by bit pattern here, so NaN equals NaN but 0.0f and -0.0f differ, and
        // hashCode agrees.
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
