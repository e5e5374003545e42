/*
 * Stores ints in a backing array whose first size slots form the list, with the rest kept as spare
 * room. Writes reserve room through ensureCapacity, which swaps in a longer copy when the array is
 * full. Reads are bounded by size via checkIndex rather than by the array's length, and toArray,
 * equals, hashCode and toString each work on a copy of only the used slots.
 */
package com.solberix.base.list;

import java.util.Arrays;

/**
 * A growable list of primitive ints, without boxing.
 */
public class IntList extends PrimaryList {
    private static final int DEFAULT_CAPACITY = 16;

    private int[] elements;
    private int size;

    public IntList() {
        this(DEFAULT_CAPACITY);
    }

    public IntList(int capacity) {
        // A negative capacity is taken as 0, so the first add grows the array to 16.
        this.elements = new int[Math.max(capacity, 0)];
    }

    private IntList(int[] elements) {
        this.elements = elements;
        this.size = elements.length;
    }

    /**
     * A list over the given array, which it uses as it is until it has to grow; its size is the
     * array's length.
     */
    public static IntList asList(int... elements) {
        return new IntList(elements == null ? new int[0] : elements);
    }

    public void add(int value) {
        ensureCapacity(size + 1);
        elements[size++] = value;
    }

    public void addAll(IntList other) {
        if (other == null || other.size == 0) {
            return;
        }
        ensureCapacity(size + other.size);
        // The other list's spare slots are not copied; its size values go after this list's last
        // value.
        System.arraycopy(other.elements, 0, elements, size, other.size);
        size += other.size;
    }

    public int get(int index) {
        checkIndex(index);
        return elements[index];
    }

    public void set(int index, int value) {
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
        // Length and stale values stay in the array; only size is reset.
        size = 0;
    }

    public int[] toArray() {
        return Arrays.copyOf(elements, size);
    }

    private void ensureCapacity(int minCapacity) {
        if (minCapacity > elements.length) {
            // From 16 slots, needing 17 gives max(17, max(16, 24)) = 24; from an empty array,
            // needing 1 gives 16.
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
        if (!(o instanceof IntList)) {
            return false;
        }
        IntList other = (IntList) o;
        // Lists of different size are unequal before any copy is made; otherwise the used values
        // are compared in order.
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
