/*
 * Implements Input over one ByteBuffer that a subclass fills in init(), along with fileSize.
 * Relative reads advance the buffer's position. The variants taking pos read at that absolute
 * index and leave the position where it is. Values use the buffer's byte order, which is
 * big-endian unless a subclass changes it.
 */
package com.solberix.io;

import com.solberix.utils.ByteUtils;

import java.nio.ByteBuffer;

public abstract class AbstractByteBufferInput implements Input {
    protected ByteBuffer buffer;
    protected long fileSize;

    protected abstract void init();

    @Override
    public int readByte() {
        // Masked to 0..255, so byte 0xFF reads as 255 rather than -1.
        return buffer.get() & 0xFF;
    }

    @Override
    public int readByte(long pos) {
        return buffer.get((int) pos) & 0xFF;
    }

    @Override
    public boolean readBool() {
        // Only the value 1 is true; 0 and any other byte, such as 2, read as false.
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
        // A string is a 4-byte length followed by that many bytes, the layout the Output
        // writeString methods produce.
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
            bytes[i] =buffer.get((int)pos + i);
        }
    }

    @Override
    public void skip(long n) {
        // Narrowed to int because ByteBuffer positions are int. ByteBuffer throws
        // IllegalArgumentException if the result is negative or past the limit.
        buffer.position((int) (buffer.position() + n));
    }

    @Override
    public long getLength() {
        return fileSize;
    }
}
