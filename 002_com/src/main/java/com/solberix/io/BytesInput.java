/*
 * Reads the Input format from an in-memory byte array wrapped in a heap ByteBuffer. It uses the
 * same big-endian layout and length-prefixed strings as the file inputs. Relative reads move the
 * position, while reads given pos use that absolute index without moving it.
 */
package com.solberix.io;

import com.solberix.utils.ByteUtils;

import java.nio.ByteBuffer;

public class BytesInput implements Input {

    private ByteBuffer buffer;

    public BytesInput(byte[] bytes) {
        // Wrapping shares the caller's array instead of copying it, so later changes to the array
        // show up in reads.
        buffer = ByteBuffer.wrap(bytes);
    }

    @Override
    public int readByte() {
        return buffer.get() & 0xFF;
    }

    @Override
    public int readByte(long pos) {
        // pos is narrowed to int because ByteBuffer indexes are int.
        return buffer.get((int) pos) & 0xFF;
    }

    @Override
    public boolean readBool() {
        return readByte() == 1;
    }

    @Override
    public boolean readBool(long pos) {
        return readByte(pos) == 1;
    }

    @Override
    public int readShort() {
        return buffer.getShort() & 0xFFFF;
    }

    @Override
    public int readShort(long pos) {
        return buffer.getShort((int) pos) & 0xFFFF;
    }

    @Override
    public int readInt() {
        return buffer.getInt();
    }

    @Override
    public int readInt(long pos) {
        return buffer.getInt((int) pos);
    }

    @Override
    public float readFloat() {
        return buffer.getFloat();
    }

    @Override
    public float readFloat(long pos) {
        return buffer.getFloat((int) pos);
    }

    @Override
    public long readLong() {
        return buffer.getLong();
    }

    @Override
    public long readLong(long pos) {
        return buffer.getLong((int) pos);
    }

    @Override
    public double readDouble() {
        return buffer.getDouble();
    }

    @Override
    public double readDouble(long pos) {
        return buffer.getDouble((int) pos);
    }

    @Override
    public String readString() {
        int size = buffer.getInt();
        byte[] b = new byte[size];
        buffer.get(b);
        return ByteUtils.toString(b);
    }

    @Override
    public void readBytes(byte[] bytes) {
        buffer.get(bytes);
    }

    @Override
    public void readBytes(byte[] bytes, long pos) {
        int length =bytes.length;
        for (int i = 0; i < length; i++) {
            // Reads byte by byte at pos + i through absolute get, so the buffer position stays
            // unchanged.
            bytes[i] =buffer.get((int)pos + i);
        }
    }

    @Override
    public void skip(long n) {
        buffer.position((int) (buffer.position() + n));
    }

    @Override
    public void close() {
        // After close the buffer field is null, so any further read or getLength throws
        // NullPointerException.
        buffer.clear();
        buffer = null;
    }

    @Override
    public String getPath() {
        // There is no backing file, so there is no path to return.
        throw new UnsupportedOperationException();
    }

    @Override
    public long getLength() {
        return buffer.capacity();
    }
}
