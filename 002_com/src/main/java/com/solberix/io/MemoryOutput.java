package com.solberix.io;

/**
 * An Output kept in memory whose contents can be taken out as a byte array.
 */
public interface MemoryOutput extends Output {
    /**
     * Get a byte array from the current buffer, or an empty array if no buffer context exists.
     *
     * @return a new allocated byte array
     */
    public byte[] toByteArray();
}
