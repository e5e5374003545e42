/*
 * Declares the write side that Input reads back: primitives, strings and raw bytes, plus flush and
 * close.
 */
package com.solberix.io;

import java.io.Closeable;
import java.io.IOException;

public interface Output extends Closeable{
    /**
     * 80 * 1024 = 81920 bytes. AbstractByteBufferOutput sizes its buffer with it, while
     * BytesOutput hides it with its own 8192.
     */
    public static final int DEFAULT_BUFFER_SIZE = 80 * 1024;

    public void writeByte(int b) throws IOException;

    public void writeBool(boolean b) throws IOException;

    public void writeShort(int s) throws IOException;

    public void writeInt(int i) throws IOException;

    public void writeFloat(float f) throws IOException;

    public void writeLong(long l) throws IOException;

    public void writeDouble(double d) throws IOException;

    public void writeString(String s) throws IOException;

    public void flush() throws IOException;

    public void writeBytes(byte[] bytes) throws IOException;

    public void close() throws IOException;

    public String getPath();
}
