/*
 * Collects writes in a growable ByteBuffer and returns them as a byte array through toByteArray.
 * Before each write, ensureCapacity doubles the capacity until the value fits. No write is ever
 * split, and flush does nothing.
 */
package com.solberix.io;

import com.solberix.exception.DSUnsupportedException;
import com.solberix.utils.ByteUtils;

import java.nio.ByteBuffer;

public class BytesOutput implements MemoryOutput {
    /**
     * Hides Output.DEFAULT_BUFFER_SIZE (81920) inside this class, so the no-argument constructor
     * starts at 8192 bytes.
     */
    public static final int DEFAULT_BUFFER_SIZE = 8192;
    protected ByteBuffer buffer;

    public BytesOutput() {
        buffer = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
    }

    public BytesOutput(int bufferSize) {
        buffer = ByteBuffer.allocate(bufferSize);
    }

    @Override
    public byte[] toByteArray() {
        if (buffer != null) {
            // Flipping sets the limit to the bytes written so far and the position to 0, so
            // remaining() is exactly the written length.
            buffer.flip();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            return bytes;
        } else {
            // After close the buffer is null, and an empty array comes back.
            return new byte[0];
        }
    }

    private void ensureCapacity(int length) {
        // Doubles repeatedly. With 8190 of 8192 bytes used, a writeInt needing 4 grows the buffer
        // once to 16384. A 20000-byte writeBytes into a fresh 8192 buffer doubles twice, to 32768.
        while (buffer.remaining() < length) {
            grow();
        }
    }

    private void grow() {
        buffer.flip();
        ByteBuffer newByteBuffer = ByteBuffer.allocateDirect(buffer.capacity() * 2);
        newByteBuffer.put(buffer);
        buffer = newByteBuffer;
    }

    @Override
    public final void writeByte(int b) {
        ensureCapacity(1);
        buffer.put((byte) b);
    }

    @Override
    public final void writeBool(boolean b) {
        writeByte(b ? 1 : 0);
    }

    @Override
    public final void writeShort(int s) {
        ensureCapacity(2);
        buffer.putShort((short) s);
    }

    @Override
    public final void writeInt(int i) {
        ensureCapacity(4);
        buffer.putInt(i);
    }

    @Override
    public final void writeFloat(float f) {
        ensureCapacity(4);
        buffer.putFloat(f);
    }

    @Override
    public final void writeLong(long l) {
        ensureCapacity(8);
        buffer.putLong(l);
    }

    @Override
    public final void writeDouble(double d) {
        ensureCapacity(8);
        buffer.putDouble(d);
    }

    @Override
    public final void writeString(String s) {
        byte[] b = ByteUtils.toBytes(s);
        ensureCapacity(4 + b.length);
        buffer.putInt(b.length);
        buffer.put(b);
    }

    @Override
    public void flush() {
    }

    @Override
    public void writeBytes(byte[] bytes) {
        ensureCapacity(bytes.length);
        buffer.put(bytes);
    }

    @Override
    public final void close() {
        flush();
        buffer = null;
    }

    @Override
    public String getPath() {
        throw new DSUnsupportedException("BytesOutput is in memory Output!");
    }
}
