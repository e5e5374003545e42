/*
 * Declares the read side of the storage format: primitives, strings and raw bytes. Each can be
 * read from a moving cursor or from an absolute position given as pos. The implementations here
 * back it with memory-mapped files or a byte array, and close releases that backing.
 */
package com.solberix.io;

import java.io.Closeable;
import java.io.IOException;

public interface Input extends Closeable {

    int readByte() throws IOException;

    int readByte(long pos) throws IOException;

    boolean readBool() throws IOException;

    boolean readBool(long pos) throws IOException;

    int readShort() throws IOException;

    int readShort(long pos) throws IOException;

    int readInt() throws IOException;

    int readInt(long pos) throws IOException;

    float readFloat() throws IOException;

    float readFloat(long pos) throws IOException;

    long readLong() throws IOException;

    long readLong(long pos) throws IOException;

    double readDouble() throws IOException;

    double readDouble(long pos) throws IOException;

    String readString() throws IOException;

    void readBytes(byte[] bytes) throws IOException;

    /**
     * Fills the whole array, starting at pos.
     */
    void readBytes(byte[] bytes, long pos) throws IOException;

    void skip(long n) throws IOException;

    void close() throws IOException;

    String getPath();

    long getLength();

}
